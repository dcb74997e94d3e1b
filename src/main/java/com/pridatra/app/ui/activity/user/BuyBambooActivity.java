/*
 * Lets the user recharge coins, either by picking a preset package from a three-column grid or by
 * typing a custom amount, and then pays through a channel. initViewAndData wires the adapters and
 * the text watcher, then starts getPayConfig and getParam, which run at the same time. Their
 * callbacks fill dataArr, Paydata, config, Jmoney and the min/max bounds that later clicks read.
 * Amounts at or above Jmoney go to FOURTH_PAY; smaller ones go through Alipay (binding the account
 * first if needed) or WeChat. A RechargeEnvent delivered on the main thread reloads the config.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.entity.PayItem;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.event.RechargeEnvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.tools.alipay.AuthResult;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.common.PayWebViewActivity;
import com.pridatra.app.ui.adapter.BuyBambooAdapter;
import com.pridatra.app.ui.adapter.PayListAdapter;
import com.pridatra.app.ui.dialog.PayQrCodeDailog;
import com.pridatra.app.view.GridItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买竹子
 */
public class BuyBambooActivity extends BaseActivity {
    @BindView(R.id.pay_list)
    RecyclerView pay_list;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.tv_other_amount)
    TextView tvOtherAmount;
    @BindView(R.id.lin_item_custom)
    LinearLayout linItemCustom;
    @BindView(R.id.lin_input)
    LinearLayout linInput;
    @BindView(R.id.mLinPayType)
    LinearLayout mLinPayType;
    /**
     * Preset packages from the latest pay config. The adapter is built on this same list, so its
     * select position indexes straight into it.
     */
    List<PayConfig.RechargeSetsBean> dataArr = new ArrayList<>();
    /**
     * Payment channels the server has switched on. This list is shared with payListAdapter and is
     * rebuilt on each getParam success.
     */
    List<PayItem> Paydata = new ArrayList<>();

    BuyBambooAdapter adapter;
    PayListAdapter payListAdapter;

    /**
     * Stays null until getPayConfig succeeds, so caculatePrice and the buy click both check it
     * before reading the activity.
     */
    PayConfig config;

    /**
     * Last display amount from caculatePrice; only updateBtnState writes it.
     */
    double amount = 0;

    /**
     * Price threshold for FOURTH_PAY: at or above it the channel row is hidden and buy skips
     * channel selection. It starts at 100 until the pay config replaces it.
     */
    double Jmoney = 100;

    /**
     * Coin bounds from the system parameters; a value of 0 turns off that side of the range check
     * on buy.
     */
    int maxBambooNum;
    int minBambooNum;

    public static void start(Context context) {
        Intent intent = new Intent(context, BuyBambooActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_buy_bamboo;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("充值");
        // Both grids use three columns with the same dp-based spacing, so presets and channels
        // line up.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(this, 10), CommonUtil.dp2px(this, 7), false));
        adapter = new BuyBambooAdapter(dataArr);
        adapter.setOnItemSelectedListener(new BuyBambooAdapter.OnItemSelectedListener() {
            @Override
            public void onSeleeted(int position) {
                // Picking a preset leaves custom mode before reading the price; getPrice chooses
                // its source by linInput visibility, so without setCustomItem(false) it would
                // still read the typed text.
                adapter.setSelectPos(position);
                CommonUtil.hideInput(BuyBambooActivity.this, etInput);
                setCustomItem(false);
                double price = getPrice();
                setPayTypeShow(price);
                updateBtnState(price);

            }
        });
        rvList.setAdapter(adapter);

        pay_list.setLayoutManager(new GridLayoutManager(this, 3));
        pay_list.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(this, 10), CommonUtil.dp2px(this, 7), false));

        payListAdapter = new PayListAdapter(Paydata);
        pay_list.setAdapter(payListAdapter);
        // The watcher is attached after the adapters exist because each edit calls getPrice, which
        // may touch the adapter.
        etInput.addTextChangedListener(watcher);

        // Both requests run at the same time and neither waits for the other; the button state
        // only depends on the config request.
        getPayConfig();
        getParam();

    }

    /**
     * INVISIBLE keeps the row's layout space, so the screen does not jump. Example with Jmoney
     * 100: price 150 hides the row, price 50 shows it.
     */
    private void setPayTypeShow(double price) {

        if (price >= Jmoney) {
            mLinPayType.setVisibility(View.INVISIBLE);
        } else {
            mLinPayType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the bounds from the shared Constant.sysInfoItems cache; a later entry with the same
     * name overwrites an earlier one, and a name that is absent leaves the field unchanged.
     * parseInt throws on a non-numeric value.
     */
    private void getMaxMinMoney() {
        if (Constant.sysInfoItems == null || Constant.sysInfoItems.size() == 0) {
            return;
        }
        for (int i = 0; i < Constant.sysInfoItems.size(); i++) {

            SysInfoItem sysInfoItem = Constant.sysInfoItems.get(i);

            if (TextUtils.equals(sysInfoItem.getParamName(), "maxBambooNum")) {
                maxBambooNum = Integer.parseInt(sysInfoItem.getParamValue());
            }
            if (TextUtils.equals(sysInfoItem.getParamName(), "minBambooNum")) {
                minBambooNum = Integer.parseInt(sysInfoItem.getParamValue());
            }

        }

    }


    /**
     * Reads the cached parameters first so the bounds exist before the network answers; the
     * success callback replaces the cache and scans it again.
     */
    private void getParam() {
        getMaxMinMoney();
        UserRepository.getInstance().getParam()
                .compose(RxUtil.<List<SysInfoItem>>bindToLifecycle(this))
                .subscribe(new ApiCallback<List<SysInfoItem>>() {
                    @Override
                    public void onSuccess(List<SysInfoItem> data) {
                        Constant.sysInfoItems = data;
                        getMaxMinMoney();

                        boolean aliShow = false;
                        boolean wChatShow = false;

                        // A flag counts only when its value is exactly "1"; if a flag is missing,
                        // its channel stays hidden.
                        for (int i = 0; i < data.size(); i++) {

                            SysInfoItem sysInfoItem = data.get(i);

                            if (TextUtils.equals(sysInfoItem.getParamName(), "alipay_pay_flag")) {

                                if (TextUtils.equals(sysInfoItem.getParamValue(), "1")) {
                                    aliShow = true;
                                } else {
                                    aliShow = false;
                                }

                            }
                            if (TextUtils.equals(sysInfoItem.getParamName(), "wechat_pay_flag")) {

                                if (TextUtils.equals(sysInfoItem.getParamValue(), "1")) {
                                    wChatShow = true;
                                } else {
                                    wChatShow = false;
                                }

                            }

                        }

                        // Rebuilt in a fixed order, Alipay then WeChat; if both flags are off, the
                        // channel list ends up empty.
                        Paydata.clear();


                        if (aliShow) {
                            Paydata.add(new PayItem("支付宝", R.drawable.ic_logo_alipay, "ALIPAY"));
                        }

                        if (wChatShow) {
                            Paydata.add(new PayItem("微信", R.drawable.ic_logo_wechat, "WECHAT"));
                        }
                        payListAdapter.notifyDataSetChanged();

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


    /**
     * In custom mode the typed integer is the price, so one coin costs one unit: typing "30" gives
     * 30.0. In preset mode it returns the selected package's bambooPrice. No selection or empty
     * text gives 0, which disables the button.
     */
    public double getPrice() {
        if (linInput.getVisibility() == View.VISIBLE) {
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return 0;
            } else {
                return Integer.parseInt(content);
            }

        } else {
            int pos = adapter.getSelectPos();
            if (pos < 0) {
                return 0;
            }
            return dataArr.get(pos).getBambooPrice();
        }
    }

    /**
     * Mirrors getPrice, so in custom mode the price and the coin count are the same number. In
     * preset mode bambooNum is cast to int, dropping any fraction.
     */
    public int getCoinCount() {
        if (linInput.getVisibility() == View.VISIBLE) {
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return 0;
            } else {
                return Integer.parseInt(content);
            }

        } else {
            int pos = adapter.getSelectPos();
            if (pos < 0) {
                return 0;
            }
            return (int) dataArr.get(pos).getBambooNum();
        }
    }

    @OnClick({R.id.iv_back, R.id.lin_item_custom, R.id.btn_buy, R.id.et_input, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_buy:

                // The range check runs in custom mode whenever the field holds text. An out-of-range
                // value is replaced with the bound and the click is abandoned, so the user must tap again.
                // setText also fires the watcher, which updates the button.
                String moneyStr = etInput.getText().toString().trim();
                //输入了金额  判断输入的金额是否超过配置的最高值  在最低值之下
                if (linInput.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(moneyStr)) {
                    int money = Integer.parseInt(moneyStr);
                    if (maxBambooNum != 0 && money > maxBambooNum) {
                        ToastUtils.show("最高充值" + maxBambooNum + "金币");
                        etInput.setText("" + maxBambooNum);
                        etInput.setSelection(etInput.getText().toString().length());
                        return;
                    }
                    if (minBambooNum != 0 && money < minBambooNum) {
                        ToastUtils.show("最低充值" + minBambooNum + "金币");
                        etInput.setText("" + minBambooNum);
                        etInput.setSelection(etInput.getText().toString().length());
                        return;
                    }

                }

                // Read after the range check, so values past it lie inside the bounds or are
                // unchecked because that bound is 0.
                double price = getPrice();
                int coinCount = getCoinCount();
                if (price == 0) {
                    ToastUtils.show("请先选择充值金额");
                    return;
                }

                if (coinCount == 0) {
                    ToastUtils.show("请先选择金币数量");
                    return;
                }

                // Empty when there is no running activity; recharge and the QR dialog still get a
                // non-null string.
                String activityId = "";
                if (config != null && config.getActivity() != null) {
                    activityId = config.getActivity().getId();
                }
                // The threshold is checked before the channel, so a large amount ignores whatever
                // channel is selected. Example with Jmoney 100: a price of exactly 100 already
                // goes to FOURTH_PAY.
                if (price >= Jmoney) {
                    recharge("FOURTH_PAY", coinCount, activityId, "");
                    return;
                }
                // The selected channel's type string decides the route: WANGYIN is refused, an
                // empty type shows a maintenance message, and ALIPAY and WECHAT are handled below.
                String platformName = payListAdapter.getSelectType();
                if (TextUtils.equals(platformName, "WANGYIN")) {
                    ToastUtils.show("暂不支持网银支付");
                    return;
                }

                if (TextUtils.isEmpty(platformName)) {
                    ToastUtils.show("充值渠道正在维护");
                    return;
                }

                // Users with no stored Alipay account run the bind flow first, which ends in the
                // same QR dialog after binding succeeds.
                if (TextUtils.equals(platformName, "ALIPAY")) {
                    if (TextUtils.isEmpty(UserManager.getInstance().getUser().getAlipay())) {
                        bindAlipay(price + "", coinCount, activityId);
                    } else {

                        PayQrCodeDailog aliPayDialog = PayQrCodeDailog.newInstance(price + "", coinCount, activityId);
                        aliPayDialog.show(getSupportFragmentManager());
                    }
                } else {
                    // Every other channel goes through recharge, whose success handler acts only
                    // on WECHAT and FOURTH_PAY.
                    recharge(platformName, coinCount, activityId, "");
                }
                break;
            case R.id.et_input:
            case R.id.lin_item_custom:
                // Clears the preset so the grid shows no selection; the price then comes from the
                // field because setCustomItem(true) makes linInput visible.
                adapter.setSelectPos(-1);
                // Only when entering custom mode fresh does it focus the field, move the cursor to
                // the end and open the keyboard; a repeat tap just keeps the mode.
                if (linInput.getVisibility() == View.GONE) {
                    setCustomItem(true);
                    etInput.requestFocus();
                    etInput.setSelection(etInput.length());
                    CommonUtil.showInput(this, etInput);
                } else {
                    setCustomItem(true);
                }
                // Any text left in the field from before counts again at once, so a previously
                // typed amount shows up in the button straight away.
                updateBtnState(getPrice());
                break;
            case R.id.tv_agreement:
                InnerWebActivity.start(this, "用户充值协议", Constant.getASSERT_RECHARGE(), false);

                break;
            default:
                break;
        }
    }

    /**
     * Two-step flow: the server returns an auth string, the Alipay SDK's authV2 uses it, and on
     * success the auth code and open id go to platformBind. The progress dialog ends in this
     * request's onFinish, and platformBind opens its own.
     */
    private void bindAlipay(String price, int coinCount, String activityId) {
        ProgressDialog.start();
        UserRepository.getInstance().alipayAuthInfo()
                .compose(RxUtil.<AuthInfo>bindToLifecycle(this))
                .subscribe(new ApiCallback<AuthInfo>() {
                    @Override
                    public void onSuccess(AuthInfo data) {
                        Alipay alipay = new Alipay();
                        alipay.authV2(BuyBambooActivity.this, data.getAuthInfo(), new Alipay.OnAuthListener() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                platformBind(authResult.getAuthCode(), authResult.getAlipayOpenId(), "ALIPAY", price, coinCount, activityId);
                            }

                            @Override
                            public void onFail(String errmsg) {
                                ToastUtils.show(errmsg);
                            }
                        });
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * 绑定支付宝
     */
    public void platformBind(String token, String openId, String platform, String price, int coinCount, String activityId) {
        // After the server binds the account, user info is refreshed and the QR dialog opens with
        // the price, coin count and activity carried through from the buy click.
        ProgressDialog.start();
        UserRepository.getInstance().platformBind(token, openId, platform)
                .compose(RxUtil.<String>bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getUserInfo();
                        PayQrCodeDailog aliPayDialog = PayQrCodeDailog.newInstance(price + "", coinCount, activityId);
                        aliPayDialog.show(getSupportFragmentManager());

                        ToastUtils.show("绑定成功");
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());

                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void getUserInfo() {
        // Refreshes the stored user with an empty callback, so the next buy sees the bound Alipay
        // account; it passes false where afterbuy passes true.
        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Fires on every change, including the setText calls that clamp the value on buy, so the
     * button always follows the field.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double price = getPrice();
            updateBtnState(price);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Updates the channel row and the button together. Example: price 30 with no activity enables
     * the button and shows 30 through doubleToRestult; a price of 0 disables it and shows the
     * plain label.
     */
    private void updateBtnState(double price) {
        setPayTypeShow(price);

        if (price > 0) {
            btnBuy.setEnabled(true);
            amount = caculatePrice(price);
            btnBuy.setText("立即充值（" + CommonUtil.doubleToRestult(amount) + "元）");
        } else {
            btnBuy.setEnabled(false);
            btnBuy.setText("立即充值");
        }
    }

    /**
     * Activity type 1 picks a multiplier by price tier (under 50, 50 to under 200, 200 to under
     * 1000, 1000 to under 5000, 5000 and up) and multiplies the price by it. Example: price 300
     * with getYiqianCoin 0.9 gives 270. For type 2 or no activity, the price comes back unchanged.
     */
    private double caculatePrice(double jinbi) {
        double money = jinbi;
        if (config != null && config.getActivity() != null) {
            PayConfig.ActivityBean activityBean = config.getActivity();
            if (activityBean.getActivityType() == 1) {
                double bonus = 0;
                if (jinbi < 50) {
                    bonus = activityBean.getWushiCoin();
                } else if (jinbi >= 50 && jinbi < 200) {
                    bonus = activityBean.getLianbaiCoin();
                } else if (jinbi >= 200 && jinbi < 1000) {
                    bonus = activityBean.getYiqianCoin();
                } else if (jinbi >= 1000 && jinbi < 5000) {
                    bonus = activityBean.getWuqianCoin();
                } else if (jinbi >= 5000) {
                    bonus = activityBean.getWuqianPlusCoin();
                }
                money = jinbi * bonus;
            } else if (activityBean.getActivityType() == 2) {

            }

        }

        return money;
    }


    /**
     * linInput visibility acts as the mode flag that getPrice, getCoinCount and the buy click
     * read; the background shows whether the custom tile is selected.
     */
    public void setCustomItem(boolean selected) {
        if (selected) {
            linItemCustom.setBackgroundResource(R.drawable.bg_stroke_ffa902_solid_ffa90215);
            linInput.setVisibility(View.VISIBLE);
            tvOtherAmount.setVisibility(View.GONE);
        } else {
            linItemCustom.setBackgroundResource(R.drawable.bg_stroke_f5f5f9_solid_ffffff);

            linInput.setVisibility(View.GONE);
            tvOtherAmount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The id argument carries the coin count. FOURTH_PAY opens the returned pay URL in a web view
     * with "&userAgent=1" appended. WECHAT builds a WeChat SDK PayReq from the order fields. Any
     * other platform does nothing on success.
     */
    public void recharge(String platformName, int id, String activityId, String payNo) {
        ProgressDialog.start();
        CoinRepository.getInstance().recharge(platformName, id, activityId, payNo)
                .compose(RxUtil.<OrderInfo>bindToLifecycle(this))
                .subscribe(new ApiCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo data) {
                        if (TextUtils.equals(platformName, "FOURTH_PAY")) {
                            PayWebViewActivity.start(BuyBambooActivity.this, "", data.getFourthPayUrl()+"&userAgent=1", false);

                        } else if (TextUtils.equals(platformName, "WECHAT")) {
                            // Saved so WXSuccess can copy the first and second recharge flags onto
                            // the success event.
                            orderInfo = data;
                            // The app id is stored globally before the API object is created; it
                            // comes from the order, not from a fixed value.
                            Constant.WX_APPId = data.getAppId();
                            IWXAPI iwxapi = WXAPIFactory.createWXAPI(BuyBambooActivity.this, data.getAppId());
                            if (!CommonUtil.isWeixinExist(iwxapi, getApplicationContext())) {
                                ToastUtils.show("请安装微信");
                                return;
                            }
                            PayReq request = new PayReq();
                            request.appId = data.getAppId();
                            request.partnerId = data.getPartnerid();
                            request.prepayId = data.getPrepayid();
                            request.nonceStr = data.getNoncestr();
                            request.timeStamp = data.getTimestamp();
                            // "Sign=WXPay" is the fixed package value the WeChat SDK app-pay
                            // request expects.
                            request.packageValue = "Sign=WXPay";
                            request.sign = data.getSign();
                            request.extData = "app data"; // optional
                            iwxapi.sendReq(request);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());

                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();

                    }
                });
    }


    /**
     * 获取充值配置
     */
    public void getPayConfig() {
        // Replaces the threshold, presets and activity, then selects the preset whose id matches
        // getDefaultAmountId. It runs on screen start and again after each successful purchase.
        ProgressDialog.start();
        CoinRepository.getInstance().getPayList()
                .compose(RxUtil.<PayConfig>bindToLifecycle(this))
                .subscribe(new ApiCallback<PayConfig>() {
                    @Override
                    public void onSuccess(PayConfig data) {
                        BuyBambooActivity.this.config = data;
                        // Updated before the default selection below so updateBtnState compares
                        // against the new threshold.
                        Jmoney = config.getFourthPayMiniAmount();
                        dataArr.clear();
                        List<PayConfig.RechargeSetsBean> list = data.getRechargeSets();
                        dataArr.addAll(data.getRechargeSets());
                        adapter.setConfig(data.getActivity());
                        int defautPos = -1;
                        int def = data.getDefaultAmountId();
                        // The first preset with a matching id wins; if none matches, nothing is
                        // selected and the button keeps its state.
                        for (int i = 0; i < list.size(); i++) {
                            PayConfig.RechargeSetsBean vo = list.get(i);
                            if (vo.getId() == def) {
                                defautPos = i;
                                break;
                            }
                        }

                        if (defautPos != -1) {
                            adapter.setSelectPos(defautPos);
                            updateBtnState(getPrice());
                        } else {
                            adapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());

                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();

                    }
                });
    }

    /**
     * 充值成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXSuccess(RechargeEnvent event) {
        // Runs on the main thread. orderInfo is the most recent WeChat order made here; if there
        // was none, the event passes on unchanged.
        ToastUtils.show("购买成功");
        if (orderInfo != null) {
            event.setFirstRecharge(orderInfo.getFirstRecharge());
            event.setSecondRecharge(orderInfo.getSecondRecharge());
        }
        buySuccess(event);
    }

    /**
     * 充值成功 子类可重写处理自己逻辑
     */
    public void buySuccess(RechargeEnvent event) {
        // Reloading the config resets the presets and the default selection after a purchase;
        // subclasses can override this to add their own handling.
        getPayConfig();
    }

    public void afterbuy() {
        // Refreshes user info with true, unlike getUserInfo, and ignores the result.
        CommonRequest.getUserInfo(this, true, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {

            }

        });
    }

    /**
     * Null until a WeChat recharge succeeds; orders on other channels leave it unchanged.
     */
    private OrderInfo orderInfo = null;

}
