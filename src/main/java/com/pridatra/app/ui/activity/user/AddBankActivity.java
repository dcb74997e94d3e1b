/*
 * Lets the user add a bank card by choosing a bank on a separate screen, typing the card number,
 * holder name and branch address, and picking a province and city from a wheel picker. The card
 * field regroups digits with spaces as they are typed, and every input change runs setBtnEnable.
 * That method enables the submit button only once all five inputs are present. The click handler
 * checks the same inputs again, strips the spaces and sends the card to
 * UserRepository.addUserBank. The screen closes when the call succeeds.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.ChooseBankBean;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.mImg_right2)
    ImageView mImg_right2;

    /**
     * Opens the screen with no extras; the caller gets no result back.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddBankActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_bank;
    }

    @BindView(R.id.etCard)
    EditText etCard;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etCity)
    TextView etCity;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.mBankIcon)
    ImageView mBankIcon;
    @BindView(R.id.mTvBankName)
    TextView mTvBankName;
    /**
     * Set up in initViewAndData: setConfig must run before init, and showCityPicker only runs
     * later, on a click.
     */
    CityPickerView mPicker = new CityPickerView();
    /**
     * Stay null until the picker's onSelected fires, and both setBtnEnable and the submit check
     * treat null as "no region chosen".
     */
    CityBean mcity;
    ProvinceBean mprovince;
    Mywatcher mywatcher;

    @Override
    public void initViewAndData() {
        tvLeft.setText("添加银行卡");
        setConfig();
        mPicker.init(this);
        mywatcher = new Mywatcher();
        // The card field has its own watcher because it must reformat the text, while name and
        // address share one watcher that only refreshes the button.
        etCard.addTextChangedListener( new PhoneNumberTextWatcher(etCard));
        etAddress.addTextChangedListener(mywatcher);
        etName.addTextChangedListener(mywatcher);
    }


    private void setConfig() {
        // PRO_CITY shows only province and city wheels, so the district passed to onSelected is
        // never used.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("请选择省市")
                .titleTextSize(17)
                .titleTextColor("#141519")
                .titleBackgroundColor("#ffffff")
                .confirTextColor("#FFA902")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#999999")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .showBackground(true)
                .visibleItemsCount(4)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setLineColor("#00ffffff")
                .setLineHeigh(5)
                .setShowGAT(false)
                .build();

        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                mprovince = province;
                mcity = city;
                // The label only shows the province name, a space and the city name; submit reads
                // the names from the stored beans, not from this text.
                etCity.setText(mprovince.getName() + " " + mcity.getName());
                // A region choice can be the last missing input, so the button state is checked
                // again here.
                setBtnEnable();
            }

            @Override
            public void onCancel() {
                ToastUtils.show("已取消");
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.mImg_right2, R.id.btn_next,R.id.lin_bankCard,R.id.etCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // Spaces inserted by PhoneNumberTextWatcher are removed, so a field showing "1234
                // 5678" is sent as "12345678".
                String cardStr = etCard.getText().toString().trim().replace(" ","");
                String nameStr = etName.getText().toString().trim();
                String addressStr = etAddress.getText().toString().trim();
                String cityStr = etCity.getText().toString().trim();
                // Same checks in the same order as setBtnEnable; they run again here so each
                // missing field gets its own toast.
                if (bankBean == null) {
                    ToastUtils.show("请选择银行卡");
                    return;
                }
                if (TextUtils.isEmpty(cardStr)) {
                    ToastUtils.show("请输入银行卡卡号");
                    return;
                }
                if (TextUtils.isEmpty(nameStr)) {
                    ToastUtils.show("请输入持卡人姓名");
                    return;
                }
                if (mprovince == null || mcity == null) {
                    ToastUtils.show("请选择省市");
                    return;
                }
                if (TextUtils.isEmpty(addressStr)) {
                    ToastUtils.show("请输入开户行地址");
                    return;
                }

                // Without a logged-in user the tap does nothing, with no message.
                User user = UserManager.getInstance().getUser();
                if (user == null) {
                    return;
                }

                submit(user.getId(), bankBean.getId(), cardStr, mprovince.getName(), mcity.getName(), addressStr, nameStr);
                break;
            case R.id.etCity:
                selectAddress();
                break;
            case R.id.lin_bankCard:
                // The chosen bank comes back through onActivityResult under CODE_CHOOSEBANK.
                ChooseAddBankActivity.start(this, CODE_CHOOSEBANK);
                break;
        }

    }

    private void selectAddress() {
        mPicker.showCityPicker();

    }

    /**
     * Null until a bank is returned from the chooser; setBankInfo and both validation paths depend
     * on it.
     */
    ChooseBankBean bankBean;
    public static final int CODE_CHOOSEBANK = 888;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or unrelated results are ignored, so an earlier bank choice is kept.
        if (requestCode == CODE_CHOOSEBANK && resultCode == RESULT_OK) {
            if (data != null) {
                // If the result has no "chooseBankBean" extra, this sets the bean to null and
                // setBankInfo shows the default icon and label.
                bankBean = (ChooseBankBean) data.getSerializableExtra("chooseBankBean");
                setBankInfo();
            }
        }
    }

    private void setBankInfo() {
        if (bankBean == null) {
            mBankIcon.setImageResource(R.drawable.ic_bank_default);
            mTvBankName.setText("选择银行");
        } else {
            GlideImgManager.loadCircleImage(this, bankBean.getIconUrl(), mBankIcon);
            mTvBankName.setText(bankBean.getName());
            // Only the branch with a bank chosen refreshes the button.
            setBtnEnable();
        }

    }

  /**
   * Inserts a space after every fourth digit while the user is typing and does nothing while they
   * delete. It compares each new length with lastContentLength to tell which is happening.
   */
  public class PhoneNumberTextWatcher implements TextWatcher {
        int lastContentLength = 0;
        boolean isDelete = false;
        EditText editText;

        public PhoneNumberTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            StringBuffer stringBuffer = new StringBuffer(charSequence);
            // 内容长度大于上次内容长度，用户在添加内容，否则在删除内容
            isDelete = charSequence.length() > lastContentLength ? false : true;
            if (!isDelete) {
                // Typing "12345" gives length 5, so a space goes in at index 4 and the text
                // becomes "1234 5". The next gap comes at length 10, which gives "1234 5678 9". At
                // length 25 nothing is inserted.
                if (charSequence.length() > 0 && charSequence.length() % 5 == 0 && charSequence.length() != 25) {
                    // 内容长度 - 1实际上就是最后一个字符的索引（从0开始），比如内容长度是5的倍数，那么插入空格应该插在当前最后一个位置
                    stringBuffer.insert(charSequence.length() - 1, " ");
                    // setText fires this watcher again on the new text. That inner call sees a
                    // length not divisible by 5 and only updates lastContentLength, so there is no
                    // loop.
                    setContent(stringBuffer);
                }
            }
            // Records the length after any insertion, so the next call compares against the text
            // as it is now shown.
            lastContentLength = stringBuffer.length();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Card edits of any kind, including the reformatting, refresh the submit button.
            setBtnEnable();
        }

        private void setContent(StringBuffer phone) {
            editText.setText(phone.toString());
//设置光标超出文字
            editText.setSelection(phone.length());
        }
    }

    /**
     * Shared by the name and address fields; only the end of an edit matters, and it refreshes the
     * button.
     */
    class Mywatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnEnable();
        }
    }

    /**
     * Mirrors the submit checks but sets the button state instead of showing toasts. The card text
     * keeps its spaces here, which does not matter because only emptiness is tested.
     */
    private void setBtnEnable() {
        String cardStr = etCard.getText().toString().trim();
        String nameStr = etName.getText().toString().trim();
        String addressStr = etAddress.getText().toString().trim();
        if (bankBean == null) {
            btn_next.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(cardStr)) {
            btn_next.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(nameStr)) {
            btn_next.setEnabled(false);
            return;
        }
        if (mprovince == null || mcity == null) {
            btn_next.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(addressStr)) {
            btn_next.setEnabled(false);
            return;
        }

        btn_next.setEnabled(true);
    }

    /**
     * Success closes the screen without returning a result; a failure shows the error message and
     * leaves the form filled in so the user can retry.
     */
    public void submit(String userId, String bankId, String cardNum, String province, String city, String address, String userName) {
        UserRepository.getInstance().addUserBank(userId, bankId, cardNum, province, city, address, userName)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        finish();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());

                    }

                    @Override
                    public void onFinish() {
                    }
                });


    }
}
