// Stand-in for the city picker library (com.lljjcoder, not served here): CityPickerView shows a
// bottom dialog built in code with a title bar and NumberPicker wheels for province, city (and
// district for WheelType.PRO_CITY_DIS), filled from a small bundled list, and reports the choice
// to the OnCityItemClickListener.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

/**
 * The wheels offer only the ten provinces in DATA and their few listed cities and districts. The
 * library covers every province, city and district of China.
 */
public class CityPickerView {
    /** Each row: the province, then "city:district,district,..." entries. */
    private static final String[][] DATA = {
            {"北京市", "北京市:东城区,西城区,朝阳区,海淀区,丰台区"},
            {"上海市", "上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区"},
            {"天津市", "天津市:和平区,河东区,河西区,南开区"},
            {"重庆市", "重庆市:渝中区,江北区,南岸区,九龙坡区"},
            {"广东省", "广州市:天河区,越秀区,海珠区,白云区", "深圳市:福田区,罗湖区,南山区,宝安区", "东莞市:莞城街道,南城街道,东城街道", "佛山市:禅城区,南海区,顺德区"},
            {"浙江省", "杭州市:上城区,拱墅区,西湖区,滨江区", "宁波市:海曙区,江北区,鄞州区", "温州市:鹿城区,龙湾区,瓯海区"},
            {"江苏省", "南京市:玄武区,秦淮区,鼓楼区,建邺区", "苏州市:姑苏区,吴中区,相城区", "无锡市:梁溪区,滨湖区,新吴区"},
            {"四川省", "成都市:锦江区,青羊区,金牛区,武侯区", "绵阳市:涪城区,游仙区,安州区"},
            {"湖北省", "武汉市:江岸区,江汉区,武昌区,洪山区", "宜昌市:西陵区,伍家岗区,点军区"},
            {"福建省", "福州市:鼓楼区,台江区,仓山区", "厦门市:思明区,湖里区,集美区"},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public CityPickerView() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final CityConfig.WheelType type = config.getWheelType();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(config.getTitleBackgroundColor());
        int pad = dp(15);
        titleBar.setPadding(pad, dp(10), pad, dp(10));
        TextView cancel = text(config.getCancelText(), config.getCancelTextSize(), config.getCancelTextColor());
        TextView title = text(config.getTitle(), config.getTitleTextSize(), config.getTitleTextColor());
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(config.getConfirmText(), config.getConfirmTextSize(), config.getConfirmTextColor());
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker province = wheel(wheels);
        final NumberPicker city = type != CityConfig.WheelType.PRO ? wheel(wheels) : null;
        final NumberPicker district = type == CityConfig.WheelType.PRO_CITY_DIS ? wheel(wheels) : null;
        root.addView(wheels);

        String[] provinces = new String[DATA.length];
        for (int i = 0; i < DATA.length; i++) {
            provinces[i] = DATA[i][0];
        }
        fill(province, provinces, config.isProvinceCyclic());
        if (city != null) {
            fillCities(city, district, 0);
            province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillCities(city, district, newVal);
                }
            });
        }
        if (district != null) {
            city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(district, districts(province.getValue(), newVal), config.isDistrictCyclic());
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = province.getValue();
                ProvinceBean provinceBean = new ProvinceBean(DATA[p][0]);
                CityBean cityBean = city == null ? null : new CityBean(cityName(p, city.getValue()));
                DistrictBean districtBean = district == null ? null
                        : new DistrictBean(districts(p, city.getValue())[district.getValue()]);
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(provinceBean, cityBean, districtBean);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (!config.isShowBackground()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private void fillCities(NumberPicker city, NumberPicker district, int p) {
        String[] cities = new String[DATA[p].length - 1];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = cityName(p, i);
        }
        fill(city, cities, config.isCityCyclic());
        if (district != null) {
            fill(district, districts(p, 0), config.isDistrictCyclic());
        }
    }

    private static String cityName(int p, int c) {
        String entry = DATA[p][c + 1];
        return entry.substring(0, entry.indexOf(':'));
    }

    private static String[] districts(int p, int c) {
        String entry = DATA[p][c + 1];
        return entry.substring(entry.indexOf(':') + 1).split(",");
    }

    private static void fill(NumberPicker picker, String[] values, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(cyclic);
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
