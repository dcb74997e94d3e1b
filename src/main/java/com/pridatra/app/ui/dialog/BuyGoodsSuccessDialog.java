/*
 * A centered, non-cancelable popup shown after a purchase, displaying the order number from the
 * BuyGoodsResultInfo argument. Its buttons close the dialog, copy the order number, or open
 * customer service through Customer.goCustom. QQ starts from the value cached in UserManager;
 * getCustomerServiceQQ can fetch a fresh value, cache it back, and show it in the hint.
 */
package com.pridatra.app.ui.dialog;

import android.os.Bundle;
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
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

public class BuyGoodsSuccessDialog extends BaseDialog {
    @BindView(R.id.mTvOrder)
    TextView mTvOrder;
    @BindView(R.id.mtvHint)
    TextView mtvHint;
    @BindView(R.id.mImgCopy)
    ImageView mImgCopy;
    private BuyGoodsResultInfo data;
    private String QQ;

    public static BuyGoodsSuccessDialog newInstance(BuyGoodsResultInfo data) {
        BuyGoodsSuccessDialog buyGoodsSuccessDialog = new BuyGoodsSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BuyGoodsResultInfo", data);
        buyGoodsSuccessDialog.setArguments(bundle);
        return buyGoodsSuccessDialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_buy_goods_success;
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
        QQ = UserManager.getInstance().getQQ();
        setGravity(Gravity.CENTER);
        // With cancel disabled, only the close button dismisses this dialog.
        setCancelable(false);
        setFillWidth(true);
        mTvOrder.setText(getOrderShowStr());
    }

    /**
     * Requires data to be non-null; builds the fixed prefix followed by the order number.
     */
    private String getOrderShowStr() {
        String order = data.getOrderNo();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("发送订单号 ");
        stringBuffer.append(order);
        return stringBuffer.toString();
    }

    /**
     * Writes the fetched value to UserManager so later getQQ calls return it, then shows it in the
     * hint.
     */
    private void getCustomerServiceQQ() {
        UserRepository.getInstance().getCustomerServiceQQ()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<QQInfo>() {
                    @Override
                    public void onSuccess(QQInfo data) {
                        QQ = data.getQq();
                        UserManager.getInstance().setQQ(QQ);
                        mtvHint.setText("请添加客服 QQ" + QQ);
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


    @OnClick({R.id.mImgClose, R.id.mImgCopy, R.id.lin_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgClose:
                dismissAllowingStateLoss();
                break;
            case R.id.mImgCopy:
                // Copies the bare order number, not the prefixed text shown in mTvOrder.
                CommonUtil.copyMsg(getContext(), data.getOrderNo());
                ToastUtils.show("已复制");
                break;
            case R.id.lin_submit:
                Customer.goCustom(getActivity());
                break;
        }
    }
}
