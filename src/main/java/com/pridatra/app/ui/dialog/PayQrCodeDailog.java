/*
 * Shows a payment dialog with a QR image, a scrolling text line and the formatted amount, and it
 * can only be closed with its close icon. When the fragment is created it fetches the system
 * parameter list and stores it globally in Constant.sysInfoItems. It then picks either the
 * "alipay01" or the "alipay02" entry, depending on the shared Constant.alipay_pos, and shows that
 * entry's value and image. It advances that shared position and sends a recharge request that uses
 * the entry's value as the remark. Money, coin count and activity id travel through the fragment
 * arguments, which initViewAndData reads back.
 */
package com.pridatra.app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

/**
 * 支付弹窗
 */
public class PayQrCodeDailog extends BaseDialog {

    @BindView(R.id.mImgQr)
    ImageView mImgQr;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvMoney)
    TextView mTvMoney;

    /**
     * Filled from the arguments in initViewAndData; coinCount and activityId are only used later,
     * when getParam's success starts the recharge.
     */
    private String money;
    private int coinCount;
    private String activityId;

    /**
     * The three keys written here must match the ones read back in initViewAndData, or the fields
     * stay null or 0.
     */
    public static PayQrCodeDailog newInstance(String money,int coinCount,String activityId) {

        PayQrCodeDailog payQrCodeDailog = new PayQrCodeDailog();
        Bundle bd = new Bundle();
        bd.putString("money", money);
        bd.putInt("coinCount", coinCount);
        bd.putString("activityId", activityId);
        payQrCodeDailog.setArguments(bd);
        return payQrCodeDailog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_pay_qrcode;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        // money must be a numeric string: Double.parseDouble below throws on null or on
        // non-numeric text, including when there are no arguments.
        if (getArguments() != null) {
            money = getArguments().getString("money");
            coinCount = getArguments().getInt("coinCount");
            activityId = getArguments().getString("activityId");
        }
        setGravity(Gravity.CENTER);
        // Back and outside touches do not dismiss the dialog; the close icon handler is the only
        // dismiss path here.
        setCancelable(false);
        setFillWidth(true);

        // A marquee only scrolls on a single-line TextView that is selected, so all of these
        // settings are needed together; a repeat limit of -1 makes it scroll forever.
        mTvTime.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvTime.setMarqueeRepeatLimit(-1);
        mTvTime.setSingleLine(true);
        mTvTime.setSelected(true);
        mTvTime.setFocusable(true);
        mTvTime.setFocusableInTouchMode(true);
        mTvMoney.setText("¥" + CommonUtil.doubleToAmount(Double.parseDouble(money)));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parameter request starts at creation, so the QR content and the recharge depend on
        // this response and not on any user action.
        getParam();
    }

    private void getParam() {
        UserRepository.getInstance().getParam()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<SysInfoItem>>() {
                    @Override
                    public void onSuccess(List<SysInfoItem> data) {
                        // The whole list is cached globally even if neither alipay entry matches
                        // the current position.
                        Constant.sysInfoItems = data;
                        // Example with alipay_pos 1: an "alipay01" entry is skipped because the
                        // position is not 0, and "alipay02" matches, so it is displayed and
                        // recharged and the loop stops. The break means at most one recharge per
                        // response, and if nothing matches, nothing is shown or sent.
                        for (int i = 0; i < data.size(); i++) {
                            SysInfoItem item = data.get(i);
                            if (TextUtils.equals(item.getParamName(), "alipay01")) {
                                if(Constant.alipay_pos==0){
                                    mTvTime.setText(item.getParamValue());
                                    GlideImgManager.loadImageNoCatch(getContext(), item.getComment(), mImgQr);
                                    // The position advances before the recharge is sent, so it
                                    // moves on whether or not the recharge succeeds.
                                    Constant.nextPos();
                                    recharge("ALIPAY",coinCount,activityId,item.getParamValue());
                                    break;
                                }
                            } else if (TextUtils.equals(item.getParamName(), "alipay02")) {
                                if(Constant.alipay_pos==1){
                                    mTvTime.setText(item.getParamValue());
                                    GlideImgManager.loadImageNoCatch(getContext(), item.getComment(), mImgQr);
                                    Constant.nextPos();
                                    recharge("ALIPAY",coinCount,activityId,item.getParamValue());
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The progress indicator started here is stopped only in onFinish; success does nothing else,
     * and errors show the server message as a toast.
     */
    public void recharge(String platformName, int coinCount,String activityId,String remark) {
        ProgressDialog.start();
        CoinRepository.getInstance().recharge(platformName, coinCount, activityId,remark)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo data) {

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

    @OnClick({R.id.mImgClose})
    public void onViewClicked(View view) {
        // dismissAllowingStateLoss closes the dialog without throwing if the host state has
        // already been saved.
        if(view.getId()==R.id.mImgClose){
            dismissAllowingStateLoss();
        }

    }


}
