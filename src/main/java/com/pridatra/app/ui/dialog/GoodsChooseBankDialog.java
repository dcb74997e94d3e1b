/*
 * Bottom sheet that lists the user's bank cards for a purchase, with a trailing add-card row when
 * fewer than five cards exist. The add row is a BankCardBean whose localType is 1. The caller's
 * list is shown first, then onResume reloads the cards from UserRepository each time the dialog
 * resumes, including after returning from AddBankActivity. Choosing a card reports it through
 * ChooseBankListener and dismisses the dialog. Choosing the add row opens AddBankActivity and
 * keeps the dialog open.
 */
package com.pridatra.app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.user.AddBankActivity;
import com.pridatra.app.ui.adapter.GoodsChooseBankAdapter;
import com.pridatra.app.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class GoodsChooseBankDialog extends BaseDialog {

    GoodsChooseBankAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    List<BankCardBean> dataArr = new ArrayList<>();
    ChooseBankListener listener;
    interface ChooseBankListener{
        void onSeletBank(BankCardBean item);
    }
    /**
     * Only bankId goes into the arguments Bundle; the listener and the card entries are kept in
     * fields on the new instance. The entries are added into the dialog's own list, so later
     * additions to or removals from banklist do not change it.
     */
    public static GoodsChooseBankDialog newInstance(List<BankCardBean> banklist,String bankId,ChooseBankListener listener) {
        GoodsChooseBankDialog dialog = new GoodsChooseBankDialog();
        Bundle bd = new Bundle();
        bd.putString("bankId",bankId);
        dialog.setListener(listener);
        dialog.setArguments(bd);
        dialog.dataArr.clear();
        dialog.dataArr.addAll(banklist);
        return dialog;
    }
    public void setListener(ChooseBankListener listener) {
        this.listener = listener;
    }
    @Override
    public int getLayout() {
        return R.layout.dialog_goods_choose_bank;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;

    }
    String bankId;
    @Override
    public void initViewAndData() {
        bankId = getArguments().getString("bankId");
        setCancelable(true);
        setFillWidth(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // append the "add bank card" entry unless it is already last
        if (dataArr.size() < 5&&(dataArr.isEmpty() || dataArr.get(dataArr.size() - 1).getLocalType() != 1)) {
            BankCardBean itemAdd = new BankCardBean();
            itemAdd.setLocalType(1);
            dataArr.add(itemAdd);
        }
        adapter = new GoodsChooseBankAdapter(dataArr,bankId);
        adapter.setEmptyView(new EmptyView(getActivity()));
        // Both row kinds respond to child-view clicks, and position is used as an index into
        // dataArr.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardBean item = dataArr.get(position);
                if (item.getLocalType() == 1) {
                    // The dialog stays open; when it resumes, onResume reloads the cards so a
                    // newly added one can appear.
                    AddBankActivity.start(getActivity());
                } else {
                    if (listener!=null){
                        listener.onSeletBank(dataArr.get(position));
                    }
                    dismissAllowingStateLoss();
                }

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list given to newInstance is replaced by server data
        // once the request succeeds.
        getBankData();
    }

    public void getBankData() {
        User user = UserManager.getInstance().getUser();
        // Without a logged-in user nothing is requested and the current list stays as it is.
        if (user == null) return;
        UserRepository.getInstance().getUserBanks(user.getId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<BankCardBean>>() {

                    @Override
                    public void onSuccess(List<BankCardBean> data) {
                        // A null result leaves the list empty with no add row, which leaves the
                        // adapter's empty view on screen. Otherwise, for example, 2 cards become 3
                        // rows and 5 cards stay at 5 rows.
                        dataArr.clear();
                        if (data != null) {
                            dataArr.addAll(data);
                            if (dataArr.size() < 5) {
                                BankCardBean item = new BankCardBean();
                                item.setLocalType(1);
                                dataArr.add(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (adapter != null) {
                            adapter.showDefaultMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                        if (adapter != null) {
                            adapter.showMessage(ex);
                        }
                        // After an error the list holds only the add row, because the cleared list
                        // is always below five, so a card can still be added.
                        dataArr.clear();
                        if (dataArr.size() < 5) {
                            BankCardBean item = new BankCardBean();
                            item.setLocalType(1);
                            dataArr.add(item);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * The back row only dismisses; the listener is not notified.
     */
    @OnClick({R.id.mLinback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinback:
                dismissAllowingStateLoss();
                break;
        }
    }
}
