/*
 * Shows, in a non-cancelable bottom-styled dialog, an order number from a BuyGoodsResultInfo, a
 * customer-service Alipay account and a QR image, with buttons to copy the order number or the
 * account. The account comes from the global Constant.sysInfoItems list. initViewAndData reads the
 * cached list first, then getParam fetches a fresh list, stores it back globally and refreshes the
 * label. Because the dialog is not cancelable, it closes only through the close button or from
 * code.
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
import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.QQInfo;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

/**
 * Description:获取立即购物订单号弹框
 */
public class GetAliPayDialog extends BaseDialog {

    /**
     * Filled from the arguments Bundle in initViewAndData; newInstance is the path that puts it
     * there.
     */
    private BuyGoodsResultInfo data;


    /**
     * The BuyGoodsResultInfo is stored in the arguments Bundle as a Serializable, under the same
     * key that initViewAndData reads back.
     */
    public static GetAliPayDialog newInstance(BuyGoodsResultInfo data) {
        GetAliPayDialog dialog = new GetAliPayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BuyGoodsResultInfo", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @BindView(R.id.mTvOrder)
    TextView mTvOrder;
    @BindView(R.id.mImgCopy)
    ImageView mImgCopy;
    @BindView(R.id.mImgCopyAli)
    ImageView mImgCopyAli;
    @BindView(R.id.mImgQr)
    ImageView mImgQr;
    @BindView(R.id.mTvAliCdde)
    TextView mTvAliCdde;


    @Override
    public int getLayout() {
        return R.layout.dialog_get_alipay;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;

    }

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            data = (BuyGoodsResultInfo) getArguments().getSerializable("BuyGoodsResultInfo");
        }
        // The cached lookup runs before the request so the label has a value at once; getParam
        // overwrites it when the fresh list arrives.
        initCode();
        getParam();
        setGravity(Gravity.CENTER);
        setCancelable(false);
        setFillWidth(true);

        mTvOrder.setText(getOrderShowStr());
        mTvAliCdde.setText("客服支付宝：" + aliCode);
        GlideImgManager.loadImageNoCatch(getContext(), "https://static.example/static/pay/alipay_qr.png", mImgQr);
    }
    /**
     * Stays null until an item named customerServiceAlipay is found.
     */
    private String aliCode;

    /**
     * Scans the whole list without stopping, so when several items carry the customerServiceAlipay
     * name the last one wins. A null list leaves aliCode unchanged.
     */
    private void initCode(){
        if (Constant.sysInfoItems!=null){
            for (int i = 0; i < Constant.sysInfoItems.size(); i++) {
                SysInfoItem infoItem = Constant.sysInfoItems.get(i);
                if (TextUtils.equals(infoItem.getParamName(),"customerServiceAlipay")){
                    aliCode = infoItem.getParamValue();
                }
            }
        }
    }
    private void getParam() {
        // The request is composed with RxUtil.bindToLifecycle(this). A failed request leaves the
        // cached account value on screen.
        UserRepository.getInstance().getParam()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<SysInfoItem>>() {
                    @Override
                    public void onSuccess(List<SysInfoItem> data) {
                        Constant.sysInfoItems = data;
                        initCode();
                        mTvAliCdde.setText("客服支付宝：" + aliCode);
                    }
                    @Override
                    public void onError(ApiException ex) {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Returns the order number alone; the StringBuffer only carries that one value through to a
     * String.
     */
    private String getOrderShowStr() {
        String order = data.getOrderNo();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(order);
        return stringBuffer.toString();
    }

    @OnClick({R.id.mImgClose, R.id.mImgCopy, R.id.mImgCopyAli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgClose:
                dismissAllowingStateLoss();
                break;
            case R.id.mImgCopy:
                // Each copy button puts its value on the clipboard through CommonUtil and then
                // confirms with a toast.
                CommonUtil.copyMsg(getContext(), data.getOrderNo());
                ToastUtils.show("已复制");
                break;
            case R.id.mImgCopyAli:
                CommonUtil.copyMsg(getContext(), aliCode);
                ToastUtils.show("已复制");
                break;
        }
    }

    /**
     * Requests the customer-service QQ info. onSuccess takes no action, and an error message is
     * shown as a toast.
     */
    private void getCustomerServiceQQ() {
        UserRepository.getInstance().getCustomerServiceQQ()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<QQInfo>() {
                    @Override
                    public void onSuccess(QQInfo data) {
                    }

                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }


}
