/*
 * Shows a two-column, paged grid of shop goods above a header with the current user's avatar,
 * nickname and available coin balance. Goods load on resume when the list is empty, on
 * pull-to-refresh (page 1, plus user info and customer-service QQ) and on load-more (the next
 * page). All loads fill the shared dataArr that backs the adapter. Tapping an item opens a detail
 * or payment dialog chosen by its cash flag and name, and submit (the GoodsDetailBottomDialog
 * callback) leads to buyGoods, whose success shows a result dialog and reloads user info to
 * refresh the balance. Glide image requests pause while the grid settles after a fling.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.app.App;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.QQInfo;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.shop.ShopRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideApp;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.ShopAdapter;
import com.pridatra.app.ui.dialog.BuyGoodsSuccessDialog;
import com.pridatra.app.ui.dialog.GetAliPayDialog;
import com.pridatra.app.ui.dialog.GoodsDetailBottomDialog;
import com.pridatra.app.ui.dialog.GoodsPayDetailDialog;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.GridItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种商品
 */

public class ShopActivity extends BaseActivity
        implements GoodsDetailBottomDialog.OnSubmitListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.mImgIcon)
    ImageView mImgIcon;
    @BindView(R.id.mtvStatus)
    ImageView mtvStatus;
    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;
    @BindView(R.id.mtvMoney)
    TextView mtvMoney;

    /**
     * Whether Glide requests are currently running. It lets startGlide call pause or resume only
     * when the state actually changes. It starts true, meaning requests run when the screen opens.
     */
    private boolean mAlreadyStart = true;

    /**
     * The same list instance is handed to the adapter. getGoods clears and appends to it in place
     * and then notifies the adapter, so reassigning this field would detach it from the grid.
     */
    List<ShopItemInfo> dataArr = new ArrayList<>();
    ShopAdapter adapter;
    /**
     * Last page number reported by the server, not the one requested. Load-more asks for
     * currentPage + 1; after page 2 arrives, the next load-more requests page 3.
     */
    int currentPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop;
    }

    @Override
    public void initViewAndData() {
        initView();
    }

    private void setShowStatus(boolean randomTime){
        if(randomTime){   //是审核时间，关闭提现
            mtvStatus.setVisibility(View.GONE);
        }else{   //可以提现
            mtvStatus.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        linContent.setBackgroundColor(ContextCompat.getColor(this, R.color
                .transparent));
        ivBack.setImageResource(R.drawable.ic_white_left_arrow);
        tvLeft.setTextColor(ColorUtils.getColor(R.color.white));
        if (TextUtils.equals("cat_app", "sports_pipi") || TextUtils.equals("cat_app", "cat_pipi_rapidly")) {
            tvLeft.setText("皮皮商城");
        } else if (TextUtils.equals("cat_app", "cat_app")) {
            tvLeft.setText("猫猫商城");
        }else if(TextUtils.equals(App.getMPackageName(), "com.pandabox.sports.app") || TextUtils.equals(App.getMPackageName(), "com.pandabox.esports.app")){
            tvLeft.setText("彩球商城");
        }else {
            tvLeft.setText("熊猫商城");
        }
        mtvStatus.setVisibility(View.GONE);
        setStatusbar(R.color.color_FFA902, false);
        // Load-more fetches only the next page. Refresh also reloads user info, but initUser runs
        // only after that request succeeds; meanwhile page 1 and the QQ number are fetched in
        // parallel.
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoods(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CommonRequest.getUserInfo(ShopActivity.this, false,
                        new CommonRequest.OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                initUser();
                            }
                        });
                getGoods(1);
                getCustomerServiceQQ();
            }
        });
        // Two columns, matching the span count given to GridItemDecoration, with 10dp spacing
        // between items.
        rvRecord.setLayoutManager(new GridLayoutManager(ShopActivity.this, 2));
        rvRecord.addItemDecoration(new GridItemDecoration(2,
                CommonUtil.dp2px(ShopActivity.this, 10), false));
        // A fling (SETTLING) pauses image loading, while IDLE or DRAGGING resumes it. startGlide
        // ignores repeated requests for the state it is already in.
        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int
                    newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startGlide(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        startGlide(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        startGlide(false);
                        break;
                    default:
                        break;
                }
            }
        });


        // The empty view shows a loading message until the first successful getGoods call switches
        // it to the default message.
        adapter = new ShopAdapter(dataArr, ShopActivity.this);
        adapter.setEmptyView(new EmptyView(ShopActivity.this));
        adapter.showMessage("加载中，请稍后...");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {
                // Taps do nothing until a user is cached in UserManager, because the dialogs below
                // need the user's balance.
                if (UserManager.getInstance().getUser() == null) {
                    return;
                }
                ShopItemInfo itemInfo = (ShopItemInfo) adapter.getItem(position);
                showGoodDetailDialog(itemInfo);
            }
        });
        rvRecord.setAdapter(adapter);
        getCustomerServiceQQ();
    }

    /**
     * Only real transitions call Glide. For example, while running (true), a SETTLING event pauses
     * requests and sets the flag to false. A later IDLE resumes them and sets it back to true, and
     * a second IDLE then returns early.
     */
    private void startGlide(boolean startRequest) {
        if (mAlreadyStart) {
            if (startRequest) {
                return;
            }
            mAlreadyStart = false;
            GlideApp.with(this).pauseRequests();
        } else {
            if (!startRequest) {
                return;
            }
            mAlreadyStart = true;
            GlideApp.with(this).resumeRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is requested only when nothing is loaded yet, so returning from another screen
        // keeps the current list and position. The header is redrawn on every resume from the
        // cached user.
        if (rvRecord != null) {
            if (dataArr.size() == 0) {
                getGoods(1);
            }
        }
        initUser();
    }

    /**
     * Stores the customer-service QQ number in UserManager for use elsewhere. Failures only show a
     * toast.
     */
    private void getCustomerServiceQQ() {
        UserRepository.getInstance().getCustomerServiceQQ()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<QQInfo>() {
                    @Override
                    public void onSuccess(QQInfo data) {
                        UserManager.getInstance().setQQ(data.getQq());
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
     * Reads the cached user. If none is cached, the header keeps whatever it showed before, and
     * nothing is fetched here.
     */
    private void initUser() {
        User user = UserManager.getInstance().getUser();
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        GlideImgManager.loadCircleImage(ShopActivity.this,
                user.getAvatar(), mImgIcon, R.drawable.ic_default_head);
        tvName.setText(user.getNickname());
        // The balance text comes from CommonUtil.doubleToString applied to the available coin
        // value.
        mtvMoney.setText("" + CommonUtil.doubleToString(user.getAvailableCoin()));
    }

    /**
     * Picks the dialog for an item. Cash items (isCash == 1) first need a balance of at least
     * onceMinBuyNum; a balance of 5 against a minimum of 10 only shows a toast.
     */
    private void showGoodDetailDialog(ShopItemInfo itemInfo) {
        User user = UserManager.getInstance().getUser();
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        if (itemInfo.getIsCash() == 1) {
            if (user.getAvailableCoin() < itemInfo.getOnceMinBuyNum()) {
                ToastUtils.show("最低兑换金额为" + itemInfo.getOnceMinBuyNum()
                        + "，当前已解锁金额不足");
                return;
            }
            // The bank-card item is matched by its exact display name. Its dialog needs the user's
            // card list, so the cards are fetched before it opens.
            if(TextUtils.equals(itemInfo.getName(), "银行卡红包")){
                getBankData(itemInfo);
            }else{
                GoodsPayDetailDialog dialog = GoodsPayDetailDialog.newInstance(itemInfo, this);
                dialog.show(getSupportFragmentManager());
            }
        } else {
            // Non-cash items use the bottom dialog, with this activity as its OnSubmitListener,
            // which routes the purchase to submit.
            GoodsDetailBottomDialog dialog =
                    GoodsDetailBottomDialog.newInstance(itemInfo, this);
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Loads the user's bank cards for the bank-card item. A null or empty list leads to
     * AddBankActivity instead of a dialog; otherwise the card list is passed into the payment
     * dialog.
     */
    public void getBankData(ShopItemInfo itemInfo) {
        User user = UserManager.getInstance().getUser();
        if (user == null)
            return;
        UserRepository.getInstance().getUserBanks(user.getId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<BankCardBean>>() {
                    @Override
                    public void onSuccess(List<BankCardBean> data) {
                        if(data==null || data.size()==0){
                            ToastUtils.show("请先绑定银行卡");
                            AddBankActivity.start(ShopActivity.this);
                        }else{
                            GoodsPayDetailDialog dialog = GoodsPayDetailDialog.newInstance(itemInfo, ShopActivity.this,data);
                            dialog.show(getSupportFragmentManager());
                        }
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

    @OnClick({R.id.iv_back, R.id.mImg_right1, R.id.mtvRecord, R.id.mtvStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow does not finish this screen. It opens the user screen when logged in,
            // or the login screen otherwise.
            case R.id.iv_back:
                if (UserManager.getInstance().isLogin()) {
                    UserActivity.start(ShopActivity.this);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.mImg_right1:
                Customer.goCustom(this);
                break;
            case R.id.mtvRecord:
                startActivity(new Intent(ShopActivity.this, GoodsReCordActivity.class));
                break;
            case R.id.mtvStatus:
                // The status icon opens a help entry built here in memory, not loaded from the
                // server.
                Question question= new Question();
                question.setTitleLevel1("账户问题");
                question.setTitleLevel2("如何解锁金币？");
                question.setContent("1.什么是已解锁的金币？\n\n" +
                        "刚刚获得的金币是未解锁状态，您不用担心，未解锁的金币依旧可以参与预言等娱乐活动，给金币解锁，已解锁的金币可以发起金币赠送。\n\n \n\n" +
                        "2.金币如何解锁？\n\n" +
                        "您获得或购买的金币可以通过参与预言等娱乐活动进行解锁，每次参与娱乐活动会解锁一定数量的金币。");
                QuestionDetailActivity.start(this, question);
                break;
        }
    }

    /**
     * Requests one page of 40 goods. Whether the list is replaced or extended depends on the page
     * number in the response. A response for page 1 clears dataArr first, and later pages append.
     */
    public void getGoods(int current) {

        ShopRepository.getInstance().getGoodsList(current,
                40)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<ShopItemInfo>>() {

                    @Override
                    public void onSuccess(Page<ShopItemInfo> data) {
                        currentPage = data.getCurrent();
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        dataArr.addAll(data.getRecords());
                        adapter.notifyDataSetChanged();
                        // Load-more stays enabled while pages remain. With current 2 of 3 pages it
                        // is enabled; at 3 of 3 it is disabled.
                        if (data.getCurrent() < data.getPages()) {
                            srlRefresh.setEnableLoadMore(true);
                        } else {
                            srlRefresh.setEnableLoadMore(false);
                        }
                        adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        // On error the adapter's empty view shows the exception, which is visible
                        // when no goods are loaded.
                        adapter.showMessage(exception);
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more, and it does not track which one started the request.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }


    /**
     * Sends the purchase with goodsId, goodsNum and bankId. A progress dialog opens on subscribe
     * and closes in onFinish, on both success and error.
     */
    public void buyGoods(String goodsId, String bankId, long goodsNum, double giveCoin, int isCash,boolean isBank) {
        ShopRepository.getInstance().buyGoods(goodsId, goodsNum, bankId)
                .doOnSubscribe(disposable -> {
                    ProgressDialog.start();
                })
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<BuyGoodsResultInfo>() {
                    @Override
                    public void onSuccess(BuyGoodsResultInfo data) {
                        // After the result dialog opens, user info is fetched again. initUser then
                        // shows the reduced balance once that request succeeds.
                        showBuySuccessDialog(data, isCash,isBank);
                        CommonRequest.getUserInfo(ShopActivity.this
                                , false, new CommonRequest.OnSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        initUser();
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
     * The checks run in order. A bank-card purchase only shows a toast, a cash purchase shows
     * GetAliPayDialog with the result, and anything else shows BuyGoodsSuccessDialog.
     */
    private void showBuySuccessDialog(BuyGoodsResultInfo data, int isCash,boolean isBank) {
        if(isBank){  //是银行卡红包
            ToastUtils.show("兑换成功");
        } else if (isCash == 1) {
            GetAliPayDialog aliPayDialog = GetAliPayDialog.newInstance(data);
            aliPayDialog.show(getSupportFragmentManager());
        } else {
            BuyGoodsSuccessDialog buyGoodsSuccessDialog
                    = BuyGoodsSuccessDialog.newInstance(data);
            buyGoodsSuccessDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * 购买商品接口
     */
    @Override
    public void submit(String goodsId, String bankId, long goodsNum, double coin
            , int isCash, ShopItemInfo data) {
        // The bank flag comes from the same item name that showGoodDetailDialog checks, so
        // bank-card purchases get the toast instead of a cash result dialog.
        boolean isBank = TextUtils.equals("银行卡红包", data.getName());
        buyGoods(goodsId, bankId, goodsNum, coin, isCash,isBank);
    }
}
