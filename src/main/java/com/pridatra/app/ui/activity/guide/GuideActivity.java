/*
 * Runs a tap-through onboarding guide over a full-screen background image. The launch type, plus a
 * subtype for the wallet guide, selects a fixed list of pages, and each page pairs a background
 * drawable with a layout number. initDatas builds that list and writes the matching preference.
 * setCurrentGuideView then inflates the page at currentPos into mFrameContent and fills it with
 * hard-coded sample data through one of the init helpers. Taps on the frame, or ACTION_UP on a
 * sample list, reach nextClick. nextClick either moves to the next page through isLast and
 * getNext, or, on the last page, opens MainActivity and closes this screen.
 */
package com.pridatra.app.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.pridatra.app.R;
import com.pridatra.app.app.App;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.MarqueQueueManager;
import com.pridatra.app.tools.RoomContentHelper;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.tools.alphastyle.AlphaStyle;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.adapter.AnchorBetAdapter;
import com.pridatra.app.ui.adapter.BasePositionFragmentPagerAdapter;
import com.pridatra.app.ui.adapter.BetPayAdapter;
import com.pridatra.app.ui.adapter.CommentAdapter;
import com.pridatra.app.ui.adapter.MoreAdapter;
import com.pridatra.app.ui.adapter.ShopAdapter;
import com.pridatra.app.ui.adapter.UnSettleAdapter;
import com.pridatra.app.ui.adapter.WalletRecordAdapter;
import com.pridatra.app.ui.fragment.EmptyFragment;
import com.pridatra.app.ui.fragment.RefreshFragment;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.GridItemDecoration;
import com.pridatra.app.view.NestedRecyclerView;
import com.pridatra.app.view.VerticalDecoration;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

    /**
     * Holds the inflated guide page. setCurrentGuideView replaces its only child on every step,
     * and its click listener is the main way taps reach nextClick.
     */
    @BindView(R.id.mFrameContent)
    FrameLayout mFrameContent;
    /**
     * Shows each Item's resId as the page background. The room and wallet endings also use it as
     * the Handler for their delayed announcement runnable.
     */
    @BindView(R.id.mImageView)
    ImageView mImageView;
    /**
     * Ordered guide pages for the current type. It is filled once in initDatas and read through
     * currentPos, so its size fixes how many taps the guide takes.
     */
    private List<Item> datas = new ArrayList<>();

    /**
     * 防止重复点击
     */
    private boolean clicking = false;
    /**
     * Index into datas of the page on screen. It starts at 0 so the first Item appears as soon as
     * initDatas runs, and only getNext changes it.
     */
    private int currentPos = 0;
    //引导页的类型,"type"--0为房间引导，1为更多引导 3-钱包的引导
    private int type = 0;
    /**
     * Read from the intent extras. Only the wallet guide (type 3) reads it: 0 adds an extra first
     * page and any other value leaves it out.
     */
    private int subtype = 0;
    boolean finished = false;

    /**
     * Leaves out the subtype extra, so initViewAndData falls back to 0. For type 3 this gives the
     * four-page variant that starts with the layout 7 room page.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passes an explicit subtype along with the type. initDatas reads it only when type is 3.
     */
    public static void start(Context context, int type,int subtype) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subtype", subtype);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViewAndData() {
        // Both extras are read before initDatas, because the page list and the preference it
        // writes depend on them. A missing type defaults to 0, the room guide.
        type = getIntent().getIntExtra("type", 0);
        subtype = getIntent().getIntExtra("subtype", 0);
        // Black status and navigation bars together with fitsSystemWindows keep the guide overlay
        // from being drawn under the system bars.
        getImmersionBar()
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_black)
                .navigationBarColor(R.color.bg_black)
                .init();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fills datas for the type, shows page 0 and wires the frame tap. Page counts are: type 0
     * gives 4 pages (layouts 1 to 4), type 1 gives 2 (5 and 6), type 3 gives 4 when subtype is 0
     * (7 to 10) and 3 otherwise (8 to 10), and type 4 gives 2 (11 and 12). Any other type leaves
     * datas empty, but setCurrentGuideView needs an entry at index 0.
     */
    private void initDatas() {
        switch (type) {
            //房间引导
            case 0:
                datas.add(new Item(R.drawable.bg_group_1, 0,1));
                datas.add(new Item(R.drawable.bg_group_1, 0,2));
                datas.add(new Item(R.drawable.bg_group_2, 0,3));
                datas.add(new Item(R.drawable.bg_group_2, 0,4));
                // The preference is written as false when the guide opens, not when it finishes.
                // Backing out of the screen part-way therefore still leaves the key false.
                SPUtil.getInstance().setBoolean("roomGuide", false);
                break;
            //更多直播引导
            case 1:
                datas.add(new Item(R.drawable.bg_group_3, 1,5));
                datas.add(new Item(R.drawable.bg_group_3, 1,6));
                SPUtil.getInstance().setBoolean("moreGuide", false);
                break;
            //钱包设置
            case 3:
                // A subtype other than 0 skips the extra room page. For example, with subtype 1
                // the list is layouts 8, 9 and 10: two taps reach the last page and the third tap
                // leaves the guide.
                if (subtype == 0) {
                    datas.add(new Item(R.drawable.bg_group_1, 3,7));
                }
                datas.add(new Item(R.drawable.bg_group_4, 3,8));
                datas.add(new Item(R.drawable.bg_group_5, 3,9));
                datas.add(new Item(R.drawable.bg_group_6, 3,10));
                SPUtil.getInstance().setBoolean("usercenter", false);
                break;
            // Type 4 writes no preference key, so nothing in this method records that this guide
            // was shown.
            case 4:
                datas.add(new Item(R.drawable.bg_group_5, 4,11));
                datas.add(new Item(R.drawable.bg_group_6, 4,12));
                break;

            default:
                break;
        }
        //设置当前显示的内容
        setCurrentGuideView();

        /** 设置点击屏幕进行跳转 **/
        mFrameContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole frame is one tap target. Lists inside a page consume their own touches
                // and call nextClick on ACTION_UP, so both paths pass through the same clicking
                // guard.
                nextClick();
            }
        });
    }

    /**
     * Advances one page, or leaves the guide from the last page. The clicking flag is set within
     * this call on the main thread and cleared before it returns, except when the last page sends
     * the announcement request, which keeps later taps blocked until the screen closes.
     */
    private void nextClick() {
        if (!clicking) {
            clicking = true;  //设置为true；
            // What happens on the last page depends on type. Cases 1, 2 and 4 finish synchronously
            // and then reach the reset at the bottom of the method, while cases 0 and 3 return
            // before it.
            if (isLast()) {
                Log.e("setCurrentGuideView", "isLast " + currentPos + " type is " + type);
                /** 是最后的处理 */
                switch (type) {
                    //房间
                    case 0:
                        // The room guide asks for announcement messages and starts MainActivity
                        // right after sending the request. Closing this screen is left to the
                        // callback's onFinish rather than done here.
                        CommonRequest.getHorMsg(new ApiCallback<List<HornMsg>>() {
                            @Override
                            public void onSuccess(List<HornMsg> data) {
                                // The key picks which announcement RoomContentHelper builds from
                                // the returned list. A null result means nothing is queued and
                                // only the finish path runs.
                                RoomContent roomContent = RoomContentHelper.genRoomContent("BET_MASK_END", data);
                                if (roomContent != null) {
                                    Log.e("roomContent", "BET_MASK_END " + roomContent.getContent());
                                    // The runnable is posted 3 * 1000 ms later, that is three
                                    // seconds, on mImageView's handler. By then MainActivity has
                                    // already been started.
                                    mImageView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Constant.auditOrclose is checked when the runnable
                                            // fires, not when the response arrives. A change
                                            // during the three-second wait therefore still stops
                                            // the message from being queued.
                                            if (Constant.auditOrclose) return;
                                            MarqueQueueManager.getInstance().enQueue(roomContent);

                                        }
                                    }, 3 * 1000);
                                }
                           }

                            @Override
                            public void onError(ApiException exception) {
                                // Errors are only logged. Because finish() sits in onFinish, the
                                // screen closes through that callback rather than here.
                                Log.e("roomContent", "onError " );
                            }

                            @Override
                            public void onFinish() {
                                Log.e("roomContent", "onFinish " );
                                finish();
                            }
                        });
                        // Returning here skips the clicking = false at the end of the method, so
                        // the guard stays set after this branch.
                        MainActivity.start(this);
                        return;
                    //更多
                    case 1:
                        // The more-live guide simply closes without starting another activity,
                        // which brings back whichever screen is beneath it in the back stack.
                        finish();
                        break;
                    case 2:
                        finish();
                        break;
                    // 钱包
                    case 3:
                        // Same flow as the room ending but with the wallet announcement key.
                        // onError is empty, so failures leave no log and closing again depends on
                        // onFinish.
                        CommonRequest.getHorMsg(new ApiCallback<List<HornMsg>>() {
                            @Override
                            public void onSuccess(List<HornMsg> data) {
                                RoomContent roomContent = RoomContentHelper.genRoomContent("WALLET_MASK_END", data);
                                if (roomContent != null) {
                                    Log.e("roomContent", "WALLET_MASK_END " + roomContent.getContent());
                                    mImageView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Constant.auditOrclose) return;

                                            MarqueQueueManager.getInstance().enQueue(roomContent);
                                        }
                                    }, 3 * 1000);
                                }
                            }

                            @Override
                            public void onError(ApiException exception) {

                            }
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                        // As in the room case, MainActivity starts immediately and the return
                        // leaves clicking set to true.
                        MainActivity.start(this);
                        return;
                    // Type 4 opens MainActivity and finishes at once with no announcement request.
                    // The code then falls through to the reset below.
                    case 4:
                        MainActivity.start(this);
                        finish();
                        break;
                    default:
                        break;
                }

            } else {
                /** 获取下一个  */
                getNext();
                //设置当前显示的内容
                setCurrentGuideView();
                // currentPos has already moved by one at this point. On a four-page guide the taps
                // step 0 to 1 to 2 to 3, and the fourth tap takes the isLast branch instead.
                Log.e("setCurrentGuideView", "getNext " + currentPos);

            }
            clicking = false; //处理完毕把标示符设为false；

        }
    }

    /**
     * 显示内容到content区域
     */
    private void setCurrentGuideView() {
        // Reads the page at currentPos, so datas must not be empty and currentPos must be a valid
        // index. Called from nextClick, getNext only ever moves the index up to the last entry.
        Item item = datas.get(currentPos);
        // The background is set before the overlay is built. Pages that share a drawable, such as
        // layouts 1 and 2 with bg_group_1, only visibly change in the overlay.
        mImageView.setImageResource(datas.get(currentPos).getResId());

        View view = null;
        // layoutType selects the overlay file and the helpers that fill it. Values 1 to 12 each
        // have a case, and any other value leaves view null.
        switch (item.getLayoutType() ) {
            case 1:
                view = LayoutInflater.from(this).inflate(R.layout.guide_1, null);
                // The boolean tells initComment whether to fill the sample comment list. Layouts 2
                // and 3 pass false and add the betting panel from initYY instead.
                initComment(view,true);
                break;
            case 2:
                view = LayoutInflater.from(this).inflate(R.layout.guide_3, null);

                initComment(view,false);
                // Layouts 2 and 3 inflate different files but get the same room chrome without
                // comments and the same three sample bet groups.
                initYY(view);
                break;
            case 3:
                view = LayoutInflater.from(this).inflate(R.layout.guide_4, null);
                initComment(view,false);
                initYY(view);
                break;

            case 4:
                view = LayoutInflater.from(this).inflate(R.layout.guide_5, null);//未结算已结算
                // Layout 4 shows the unsettled and settled bet record sample with its two tabs.
                initGuide5_1(view);
                break;
            case 5:
                view = LayoutInflater.from(this).inflate(R.layout.guide_7, null);//更多直播A
                // Layouts 5 and 6 inflate different files and fill each with the same banner, tab
                // strip and room grid from initGuide7_1.
                initGuide7_1(view);
                break;
            case 6:
                view = LayoutInflater.from(this).inflate(R.layout.guide_8, null);//更多直播B
                initGuide7_1(view);
                break;
            case 7:
                view = LayoutInflater.from(this).inflate(R.layout.guide_9, null);
                initComment(view,true);
                break;
            case 8:
                view = LayoutInflater.from(this).inflate(R.layout.guide_10, null);
                initGuide10_1(view);
                break;
            case 9:
                view = LayoutInflater.from(this).inflate(R.layout.guide_11, null);//记录
                initGuide11_1(view);
                break;
            case 10:
                view = LayoutInflater.from(this).inflate(R.layout.guide_12, null);
                initGuide12_1(view);
                break;
            case 11:
                view = LayoutInflater.from(this).inflate(R.layout.guide_2, null);
                // Layouts 7 and 11 reuse the room chrome with comments and need no other setup.
                initComment(view,true);
                break;

            case 12:
                view = LayoutInflater.from(this).inflate(R.layout.guide_6, null);
                initComment(view,true);
                // Layout 12 first runs the shared room setup with comments, then hides lin_more
                // and iv_menu, which initComment leaves alone.
                initGuide6_1(view);
                break;
        }
        // A null view keeps the previous page in place. Otherwise the old page is removed first,
        // so the frame always holds exactly one guide overlay.
        if (view != null) {
            mFrameContent.removeAllViews();
            mFrameContent.addView(view);
        }

    }

    /**
     * Fills the shop sample page. It hides the back arrow, sets the centre title according to the
     * app's package name, and shows 21 sample shop items in a two-column grid.
     */
    private void initGuide12_1(View view) {

        ImageView backIv = view.findViewById(R.id.iv_back);
        backIv.setVisibility(View.GONE);
        TextView mTvGuide = view.findViewById(R.id.tv_center1);
        // Two specific package names get one title and any other package gets the other. Both
        // matching branches set the same text.
        if (TextUtils.equals(App.getMPackageName(),"com.pandabox.sports.app")){
            mTvGuide.setText("彩球商城");
        }else if (TextUtils.equals(App.getMPackageName(),"com.pandabox.esports.app")){
            mTvGuide.setText("彩球商城");
        }else {
            mTvGuide.setText("熊猫商城");
        }

        // One item with isRecommend 0 goes first, and the loop below then adds recommended items
        // after it.
        List<ShopItemInfo> shopItemInfos = new ArrayList<>();
        ShopItemInfo shopItemInfo = null;
        shopItemInfo = new ShopItemInfo();
        shopItemInfo.setImgUrl("");
        shopItemInfo.setName("腾讯QQ币");
        shopItemInfo.setAfterDiscountPrice("1");
        shopItemInfo.setPrice("111");
        shopItemInfo.setDiscountRate(1);
        shopItemInfo.setIsRecommend(0);
        shopItemInfo.setOnceMaxBuyNum(1);
        shopItemInfo.setOnceMaxBuyNum(2);
        shopItemInfos.add(shopItemInfo);

        // Each of the four passes adds five recommended items, each with its own local guide
        // drawable, which gives 20. With the leading item the grid holds 21 entries. Every image
        // URL stays empty, so the drawables supply the pictures.
        for (int i = 0; i < 4; i++) {
            shopItemInfo = new ShopItemInfo();
            shopItemInfo.setImgUrl("");
            shopItemInfo.setName("京东体验卡");
            shopItemInfo.setAfterDiscountPrice("1");
            shopItemInfo.setPrice("111");
            shopItemInfo.setDiscountRate(1);
            shopItemInfo.setIsRecommend(1);
            shopItemInfo.setOnceMaxBuyNum(1);
            shopItemInfo.setOnceMaxBuyNum(2);
            shopItemInfo.setGuideRes(R.drawable.ic_guide_room_4);
            shopItemInfos.add(shopItemInfo);


            shopItemInfo = new ShopItemInfo();
            shopItemInfo.setImgUrl("");
            shopItemInfo.setName("5元话费充值卡");
            shopItemInfo.setAfterDiscountPrice("1");
            shopItemInfo.setPrice("111");
            shopItemInfo.setDiscountRate(1);
            shopItemInfo.setIsRecommend(1);
            shopItemInfo.setOnceMaxBuyNum(1);
            shopItemInfo.setOnceMaxBuyNum(2);
            shopItemInfo.setGuideRes(R.drawable.ic_guide_room_5);
            shopItemInfos.add(shopItemInfo);


            shopItemInfo = new ShopItemInfo();
            shopItemInfo.setImgUrl("");
            shopItemInfo.setName("100元京东/天猫卡");
            shopItemInfo.setAfterDiscountPrice("1");
            shopItemInfo.setPrice("111");
            shopItemInfo.setDiscountRate(1);
            shopItemInfo.setIsRecommend(1);
            shopItemInfo.setOnceMaxBuyNum(1);
            shopItemInfo.setOnceMaxBuyNum(2);
            shopItemInfo.setGuideRes(R.drawable.ic_guide_room_6);
            shopItemInfos.add(shopItemInfo);

            shopItemInfo = new ShopItemInfo();
            shopItemInfo.setImgUrl("");
            shopItemInfo.setName("PUBG脏背心");
            shopItemInfo.setAfterDiscountPrice("1");
            shopItemInfo.setPrice("111");
            shopItemInfo.setDiscountRate(1);
            shopItemInfo.setIsRecommend(1);
            shopItemInfo.setOnceMaxBuyNum(1);
            shopItemInfo.setOnceMaxBuyNum(2);
            shopItemInfo.setGuideRes(R.drawable.ic_guide_room_66);
            shopItemInfos.add(shopItemInfo);


            shopItemInfo = new ShopItemInfo();
            shopItemInfo.setImgUrl("");
            shopItemInfo.setName("DOTA2魅影幔纱");
            shopItemInfo.setAfterDiscountPrice("1");
            shopItemInfo.setPrice("111");
            shopItemInfo.setDiscountRate(1);
            shopItemInfo.setIsRecommend(1);
            shopItemInfo.setOnceMaxBuyNum(1);
            shopItemInfo.setOnceMaxBuyNum(2);
            shopItemInfo.setGuideRes(R.drawable.ic_guide_room_1);
            shopItemInfos.add(shopItemInfo);
        }

        RecyclerView rvRecord = view.findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 10dp spacing converted to pixels. The last argument is passed to
        // GridItemDecoration as false.
        rvRecord.addItemDecoration(new GridItemDecoration(2, CommonUtil.dp2px(this, 10), false));
        ShopAdapter shopAdapter = new ShopAdapter(shopItemInfos,this);
        shopAdapter.setEmptyView(new EmptyView(this));
        rvRecord.setAdapter(shopAdapter);
        // Returning true for every event consumes all touches, so the grid never scrolls and its
        // items never receive taps. Only ACTION_UP is turned into a guide step, which keeps one
        // tap equal to one page.
        rvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });


    }


    /**
     * INVISIBLE rather than GONE keeps the wallet and shop rows taking their space, so the
     * remaining views stay where the background image expects them.
     */
    private void initGuide10_1(View view) {
        LinearLayout linRecharge = view.findViewById(R.id.lin_wallet);
        linRecharge.setVisibility(View.INVISIBLE);
        LinearLayout linShop = view.findViewById(R.id.lin_shop);
        linShop.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the coin record page. The back, recharge and send buttons are removed with GONE, and a
     * vertical list shows eight identical sample coin records.
     */
    private void initGuide11_1(View view) {
        ImageView backIv = view.findViewById(R.id.iv_back);
        backIv.setVisibility(View.GONE);

        ImageView iv_recharge = view.findViewById(R.id.mImgRecharge);
        iv_recharge.setVisibility(View.GONE);
        ImageView iv_send = view.findViewById(R.id.mImgSend);
        iv_send.setVisibility(View.GONE);

        RecyclerView rvRecord = view.findViewById(R.id.rv_record);

        List<CoinRecord> coinRecords = new ArrayList<>();
        CoinRecord coinRecord = null;
        for (int i = 0; i < 8; i++) {
            coinRecord = new CoinRecord();
            coinRecord.setShowTradeName("赠送金币");
            coinRecord.setSecondsTime("2021-5-18 12:00");
            coinRecord.setDetailContent("赠送方 13800000000");
            coinRecords.add(coinRecord);
        }
        rvRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        WalletRecordAdapter walletRecordAdapter = new WalletRecordAdapter(coinRecords);
        walletRecordAdapter.setEmptyView(new EmptyView(this));
        rvRecord.setAdapter(walletRecordAdapter);
        // Same handling as the shop grid: the list cannot scroll and each ACTION_UP advances the
        // guide once.
        rvRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    nextClick();
                }
                return true;
            }
        });
    }

    /**
     * Fills a more-live page with a banner of one local image, seven tabs over empty fragments,
     * and nine sample rooms in a two-column grid whose touches advance the guide.
     */
    private void initGuide7_1(View view) {
        final String[] NAVS = new String[]{"推荐", "预言", "王者荣耀", "英雄联盟", "绝地求生", "和平精英", "其他"};

        // The banner's only entry is a local drawable id. GlideImgManager loads it with 4dp
        // rounded corners in onBindView.
        final List<Integer> resBannerInt = new ArrayList<>();
        resBannerInt.add(R.drawable.ic_banner_loacal);

        Banner banner = view.findViewById(R.id.banner);
        // The banner registers itself as an observer of this activity's lifecycle. It then steps
        // every 5000 ms, which is five seconds, with a CircleIndicator of 5dp dots centred 5dp
        // above the bottom edge.
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new BannerImageAdapter<Integer>(resBannerInt) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Integer drawable, int position, int size) {
                        GlideImgManager.loadCornerImage(holder.itemView.getContext(), drawable, holder.imageView, CommonUtil.dp2px(holder.itemView.getContext(), 4), true);
                    }

                })
                .setIndicator(new CircleIndicator(this))
                .setIndicatorWidth(CommonUtil.dp2px(this, 5), CommonUtil.dp2px(this, 5))
                .setIndicatorHeight(CommonUtil.dp2px(this, 5))
                .setIndicatorSpace(CommonUtil.dp2px(this, 5))
                .setBannerRound2(CommonUtil.dp2px(this, 4))
                .setIndicatorMargins(new IndicatorConfig.Margins(0,0,0, CommonUtil.dp2px(this, 5)))
                .setIndicatorSelectedColorRes(R.color.color_FFA800)
                .setIndicatorNormalColorRes(R.color.color_8cffffff)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setStartPosition(400)
                .setUserInputEnabled(true)
                .setIntercept(true)
                .setNestedScrollingEnabled(true);
        banner.start();
        SlidingTabLayout mTabLayout = view.findViewById(R.id.tab_layout);
        ViewPager vpContent = view.findViewById(R.id.vp_content);
        List<Integer> resIds = new ArrayList<>();
        ArrayList<RefreshFragment> fragments = new ArrayList<>();
        // Seven empty fragments, each with -1 in resIds, give the pager exactly as many pages as
        // NAVS has titles, and setViewPager pairs the titles with those pages.
        for (int i = 0; i < 7; i++) {
            EmptyFragment emptyFragment = new EmptyFragment();
            fragments.add(emptyFragment);
            resIds.add(-1);
        }
        // The pager uses the activity's fragment manager. Layouts 5 and 6 each build a fresh
        // adapter when their page is inflated.
        BasePositionFragmentPagerAdapter mFragmentPagerAdapter = new BasePositionFragmentPagerAdapter(getSupportFragmentManager(), fragments, resIds);
        mFragmentPagerAdapter.notifyDataSetChanged();
        vpContent.setAdapter(mFragmentPagerAdapter);
        mTabLayout.setViewPager(vpContent, NAVS);

        // Only tab 0 gets the larger bold title and every other tab gets the smaller size.
        // ViewUtils.getDimension returns pixels, which is why COMPLEX_UNIT_PX is used.
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; ++i) {
            TextView textView = mTabLayout.getTitleView(i);
            if (i == 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_20));
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_14));
            }
        }


        // Nine sample rooms, each with a local cover and avatar drawable. Only the first has
        // isVirtual and isPredictRoom 0 and maxHeat 10; the rest have 1, 1 and maxHeat 1 or 2.
        List<LiveRoom> roomList = new ArrayList<>();
        LiveRoom liveRoom = null;

        liveRoom = new LiveRoom();
        liveRoom.setNickname("诺尼王真人");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(0);
        liveRoom.setGameName("英雄联盟");
        liveRoom.setMaxHeat(10);
        liveRoom.setIsPredictRoom(0);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_1);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_1);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("呆妹儿");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("英雄联盟");
        liveRoom.setMaxHeat(1);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_2);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_2);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("返工");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("欢乐斗地主");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_8);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_5);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("沐沐");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("CSGO");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_9);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_4);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("半仙");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("CSGO");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_12);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_3);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("邦Sa");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("炉石传说");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_11);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_6);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("微笑");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("跑跑卡丁车");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_1);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_7);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("骚男");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("王者荣耀");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_3);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_1);
        roomList.add(liveRoom);

        liveRoom = new LiveRoom();
        liveRoom.setNickname("尤_里");
        liveRoom.setLiveMode(1);
        liveRoom.setIsVirtual(1);
        liveRoom.setGameName("英雄联盟");
        liveRoom.setMaxHeat(2);
        liveRoom.setIsPredictRoom(1);
        liveRoom.setGuidRes(R.drawable.ic_guide_room_2);
        liveRoom.setGuidicRes(R.drawable.ic_guide_head_2);
        roomList.add(liveRoom);

        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        // The view cache of 10 is larger than the nine sample rooms.
        rvList.setItemViewCacheSize(10);
        MoreAdapter moreAdapter = new MoreAdapter(roomList,null);
        rvList.setAdapter(moreAdapter);
        // Touches on the grid are consumed like those on the other sample lists, so the grid stays
        // still and ACTION_UP moves to the next page.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });

    }

    /**
     * Fills the bet record page. It empties the left title, hides the filter icon, sets two text
     * tabs and lists six sample records vertically with overscroll disabled.
     */
    private void initGuide5_1(View view) {

        TextView mTitle = view.findViewById(R.id.tv_left);
        mTitle.setText("");
        ImageView mImg_right1 = view.findViewById(R.id.mImg_right1);
        mImg_right1.setImageResource(R.drawable.ic_filter);
        mImg_right1.setVisibility(View.GONE);
        final String[] NAVS = new String[]{"未结算", "已结算"};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < NAVS.length; i++) {
            mTabEntities.add(new TabEntity(NAVS[i], 0, 0));
        }
        CommonTabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setTabData(mTabEntities);

        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The six records share the coin amount, odds and time, and differ in bet name, stage and
        // avatar drawable. Their stages run 8, 4, 2, 4, 1, 3, so UnSettleAdapter is given several
        // stage values from one list.
        List<BetRecord> betRecords = new ArrayList<>();
        BetRecord betRecord = new BetRecord();
        betRecord.setBetName("主播击杀单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(8);
        betRecord.setGuidRes(R.drawable.ic_guide_head_1);
        betRecords.add(betRecord);

        betRecord = new BetRecord();
        betRecord.setBetName("主播击杀单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(4);
        betRecord.setGuidRes(R.drawable.ic_guide_head_2);
        betRecords.add(betRecord);

        betRecord = new BetRecord();
        betRecord.setBetName("主播击杀单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(2);
        betRecord.setGuidRes(R.drawable.ic_guide_head_3);
        betRecords.add(betRecord);

        betRecord = new BetRecord();
        betRecord.setBetName("主播死亡单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(4);
        betRecord.setGuidRes(R.drawable.ic_guide_head_4);
        betRecords.add(betRecord);

        betRecord = new BetRecord();
        betRecord.setBetName("主播死亡单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(1);
        betRecord.setGuidRes(R.drawable.ic_guide_head_5);
        betRecords.add(betRecord);

        betRecord = new BetRecord();
        betRecord.setBetName("主播死亡单双");
        betRecord.setAnchorName("2021LPL春季赛LGD VS VG");
        betRecord.setBetCoin(100);
        betRecord.setBetOdds("1.88");
        betRecord.setBetTeam("");
        betRecord.setBetTime("2021-04-31 12:00");
        betRecord.setStage(3);
        betRecord.setGuidRes(R.drawable.ic_guide_head_6);
        betRecords.add(betRecord);
        UnSettleAdapter unSettleAdapter = new UnSettleAdapter(betRecords);
        rvList.setAdapter(unSettleAdapter);
        // As elsewhere, every touch is consumed and only ACTION_UP calls nextClick.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });
    }

    /**
     * Builds a three-column grid of six preset amounts, the last being the entry "max", spaced
     * 12dp. It uses the same consume-and-advance touch handling as the other sample lists.
     */
    private void initGuide4(View view) {
        RecyclerView rvList = view.findViewById(R.id.rvlist);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(this, 12), false));
        List<String> rechageDatas = new ArrayList<>();
        rechageDatas.add("5");
        rechageDatas.add("50");
        rechageDatas.add("200");
        rechageDatas.add("1000");
        rechageDatas.add("5000");
        rechageDatas.add("max");

        BetPayAdapter rechageAdapter = new BetPayAdapter(rechageDatas);
        rvList.setAdapter(rechageAdapter);
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });
    }

    /**
     * Fills the betting panel for layouts 2 and 3. The name view gets fixed round text and a
     * vertical list gets three sample bet groups.
     */
    private void initYY(View view) {
        TextView tv_center  = view.findViewById(R.id.tv_name);
        tv_center.setText("第三局 进行中");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setItemViewCacheSize(100);
        List<BetGroup> betGroups = new ArrayList<>();
        BetGroup betGroup = null;

        List<BetGroup.ItemsBean> itemsBeans = null;
        BetGroup.ItemsBean itemsBeans1 = null;
        BetGroup.ItemsBean itemsBeans2  = null;
        // The loop runs for i = 1, 2 and 3 and uses i as the group stage, group status and item
        // status, so each group carries different values. Every group has two sides with rates
        // 4.34 and 1.34 and 200 coins each.
        for (int i = 1; i < 4; i++) {
            itemsBeans = new ArrayList<>();
            betGroup = new BetGroup();
            betGroup.setStage(i);
            betGroup.setStatus(i);
            betGroup.setName("主播所在阵营");

            itemsBeans1 = new BetGroup.ItemsBean();
            itemsBeans1.setItemStatus(i);
            itemsBeans1.setBetCoinCount(200.0);
            itemsBeans1.setRate(4.34);
            itemsBeans1.setValue("蓝方");


            itemsBeans2 = new BetGroup.ItemsBean();
            itemsBeans2.setItemStatus(i);
            itemsBeans2.setBetCoinCount(200.0);
            itemsBeans2.setRate(1.34);
            itemsBeans2.setValue("红方");
            itemsBeans.add(itemsBeans1);
            itemsBeans.add(itemsBeans2);

            betGroup.setItems(itemsBeans);
            betGroups.add(betGroup);
        }
        // An empty LiveRoom is passed as the second constructor argument. The adapter is attached
        // through bindToRecyclerView, so no setAdapter call follows.
        LiveRoom liveRoom = new LiveRoom();
        AnchorBetAdapter anchorBetAdapter = new AnchorBetAdapter(betGroups,liveRoom);
        anchorBetAdapter.bindToRecyclerView(rv_list);

        // Touches on the bet list are consumed, and ACTION_UP advances the guide through the same
        // clicking guard as frame taps.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextClick();
                }
                return true;
            }
        });



    }

    /**
     * Runs after initComment on layout 12 and removes lin_more and iv_menu from the layout with
     * GONE.
     */
    private void initGuide6_1(View view) {
        LinearLayout linRecycle = view.findViewById(R.id.lin_more);
        linRecycle.setVisibility(View.GONE);
        View iv_menu = view.findViewById(R.id.iv_menu);
        iv_menu.setVisibility(View.GONE);

    }

    /**
     * Prepares the room chrome used by layouts 1, 2, 3, 7, 11 and 12. It sets fixed avatar, logo
     * and cover drawables, hides several controls, shows the bottom bar and comment frame, and
     * fills the comment list with nine sample messages when comment is true.
     */
    private void initComment(View view,boolean comment) {
        AnimatorLove anim_love = view.findViewById(R.id.anim_love);
        // Both listeners answer false. onTouch returning false leaves every event to the view's
        // own touch handling instead of consuming it here.
        anim_love.setCanShowClickListener(new AnimatorLove.CanShowClickListener() {
            @Override
            public boolean canShow() {
                return false;
            }
        });
        anim_love.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
        iv_avatar.setImageResource(R.drawable.ic_guide_head_1);
        ImageView iv_game_logo = view.findViewById(R.id.iv_game_logo);
        iv_game_logo.setImageResource(R.drawable.ic_guide_head_2);

        ImageView mImgFengmian = view.findViewById(R.id.mImgFengmian);
        mImgFengmian.setImageResource(R.drawable.ic_guide_bg_1);

        // GONE removes these controls from the layout entirely. The bottom bar and comment frame
        // are set VISIBLE whatever state the layout file gives them.
        FrameLayout mLinSer = view.findViewById(R.id.mLinSer);
        mLinSer.setVisibility(View.GONE);
        LinearLayout rv_bottom = view.findViewById(R.id.lin_bottom);
        rv_bottom.setVisibility(View.VISIBLE);
        ImageView iv_bet_disable = view.findViewById(R.id.iv_bet_disable);
        iv_bet_disable.setVisibility(View.GONE);

        FrameLayout fl_comment = view.findViewById(R.id.fl_comment);
        fl_comment.setVisibility(View.VISIBLE);
        TextView mTvStart = view.findViewById(R.id.mTvStart);
        mTvStart.setVisibility(View.GONE);
        TextView mTvTime = view.findViewById(R.id.mTvTime);
        mTvTime.setVisibility(View.GONE);

        if (comment){
            // Each sample message uses the same name as both sender and @-target.
            List<RoomMessage> roomMessages = new ArrayList<>();
            RoomMessage roomMessage =null;
            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("洪政委");
            roomMessage.setFromUserName("洪政委");
            roomMessage.setContent("来了来了,他迈着轻快的小碎步");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("小陈同学");
            roomMessage.setFromUserName("小陈同学");
            roomMessage.setContent("直播间刚开始");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("小陈同学");
            roomMessage.setFromUserName("小陈同学");
            roomMessage.setContent("直播间刚开始，来了来了,他迈着轻快的小碎步");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("小陈同学");
            roomMessage.setFromUserName("小陈同学");
            roomMessage.setContent("嗯嗯第一把");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("洪政委");
            roomMessage.setFromUserName("洪政委");
            roomMessage.setContent("来了来了,他迈着轻快的小碎步");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("洪政委");
            roomMessage.setFromUserName("洪政委");
            roomMessage.setContent("来了来了");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("电风扇");
            roomMessage.setFromUserName("电风扇");
            roomMessage.setContent("赢了赢了");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("似懂非懂是");
            roomMessage.setFromUserName("似懂非懂是");
            roomMessage.setContent("不一定");
            roomMessages.add(roomMessage);

            roomMessage = new RoomMessage();
            roomMessage.setAtUserName("斯蒂芬");
            roomMessage.setFromUserName("斯蒂芬");
            roomMessage.setContent("666");
            roomMessages.add(roomMessage);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // stackFromEnd anchors the items to the bottom of the list, so the last of the nine
            // messages sits at the lower edge.
            layoutManager.setStackFromEnd(true);
            NestedRecyclerView rv_comment = view.findViewById(R.id.rv_comment);
            rv_comment.setLayoutManager(layoutManager);

            VerticalDecoration verticalDecoration = new VerticalDecoration(this, R.drawable.bg_decoration_5);
            rv_comment.addItemDecoration(verticalDecoration);

            // AlphaStyle is applied to the comment list before the adapter is set.
            AlphaStyle.setupAlphaStyle(this, rv_comment);
            CommentAdapter mAdapter = new CommentAdapter(roomMessages);
            rv_comment.setAdapter(mAdapter);
            // Attached only when comment is true. Touches on the comment list are then consumed
            // and ACTION_UP advances the guide; without it, touches there fall to the list's
            // normal handling.
            rv_comment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        nextClick();
                    }
                    return true;
                }
            });
        }

    }

    /**
     * 获取下一个
     * @return
     */
    private int getNext() {
        // Moves currentPos forward while it is below the last index; with size 4, position 2
        // becomes 3. nextClick calls this only after isLast() is false, so on that path the else
        // branch setting -1 is not taken.
        int size = datas.size();
        if (currentPos < size - 1) {
            currentPos++;
        } else {
            currentPos = -1;
        }
        return currentPos;
    }

    /**
     * 是否是最后一个
     * @return
     */
    private boolean isLast() {
        // Compares against size - 1. For an empty list that is -1, so position 0 never counts as
        // last.
        if (currentPos == datas.size() - 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * One guide page. resId is the background for mImageView, layoutType selects the overlay in
     * setCurrentGuideView, and group stores the guide type the page was created for.
     */
    class Item implements Serializable {
        private int resId;
        private int group; //0-房间；1-更多；3-钱包
        private int layoutType;

        Item(int resId, int group, int layoutType) {
            this.resId = resId;
            this.group = group;
            this.layoutType = layoutType;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }
    }


}
