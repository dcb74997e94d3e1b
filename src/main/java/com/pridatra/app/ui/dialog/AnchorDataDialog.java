/*
 * Shows a bottom sheet, or a right-side panel in landscape, with per-room prediction statistics
 * fetched from LiveRepository. The fetched list fills the upper RecyclerView. Each entry is also
 * expanded by buildSubItems() into a detail table kept in totalSubArr at the same index. Tapping
 * an upper row swaps that table into the lower RecyclerView. mLinContent acts as the empty/error
 * view and is shown when the request fails or returns nothing.
 */
package com.pridatra.app.ui.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.entity.BetStatisticItem;
import com.pridatra.app.entity.StageInfo;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.adapter.AnchorDataAdapter;
import com.pridatra.app.ui.adapter.AnchorDataSubAdapter;
import com.pridatra.app.view.VerticalDecoration;

import java.util.ArrayList;
import java.util.List;

public class AnchorDataDialog extends BaseDialog {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mLinContent)
    LinearLayout mLinContent;
    @BindView(R.id.rv_sub)
    RecyclerView rvSub;

    /**
     * roomId and height come from the arguments Bundle written by newInstance. In landscape,
     * height is overwritten with the real display height.
     */
    long roomId;
    AnchorDataAdapter adapter;
    AnchorDataSubAdapter subAdapter;
    int height;
    /**
     * dataArr is the list the upper adapter renders, so it is cleared and refilled in place rather
     * than replaced. totalSubArr holds one detail list per dataArr entry, and the two lists must
     * stay index-aligned.
     */
    List<BetStatistic> dataArr = new ArrayList<>();
    List<List<BetStatisticItem>> totalSubArr = new ArrayList<>();

    public static AnchorDataDialog newInstance(long roomId, int height) {
        AnchorDataDialog anchorDataDialog = new AnchorDataDialog();
        Bundle bd = new Bundle();
        bd.putLong("roomId", roomId);
        bd.putInt("height", height);
        anchorDataDialog.setArguments(bd);
        return anchorDataDialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_anchor_data;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            roomId = getArguments().getLong("roomId");
            height = getArguments().getInt("height");
        }
        // When the global update-dialog flag is set, this dialog closes immediately without
        // fetching anything.
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }
        // A non-null adapter means setup already ran on this instance. Returning here avoids
        // stacking a second item decoration and repeating the request.
        if (adapter != null) {
            return;
        }
        mLinContent.setVisibility(View.GONE);
        tvName.setText("预言统计");
        Window window = getDialog().getWindow();
        // In landscape the window fills the full real screen height, is pinned to the right edge
        // at a fixed dp_420 width and slides in from the right. The root's minimum height is
        // raised to match so the content does not shrink the panel.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            height = CommonUtil.getRealDisplay(getContext()).y;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT;
            lp.width = ViewUtils.getDimension(R.dimen.dp_420);
            lp.height = height;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Dialog_right);
            getDialog().findViewById(R.id.lin_root).setMinimumHeight(height);
        } else {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = height;
            window.setAttributes(lp);
            getDialog().findViewById(R.id.lin_root).setMinimumHeight(height);
        }

        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new VerticalDecoration(getContext()));
        adapter = new AnchorDataAdapter(dataArr);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((AnchorDataAdapter) adapter).setSelectPos(position);
                // Relies on totalSubArr having been built from the same dataArr, so position n
                // selects the table for statistic n.
                subAdapter.setNewData(totalSubArr.get(position));
            }
        });
        rvList.setAdapter(adapter);

        rvSub.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSub.addItemDecoration(new VerticalDecoration(getContext()));
        subAdapter = new AnchorDataSubAdapter(new ArrayList());
        rvSub.setAdapter(subAdapter);

        // Adapters are attached before the request so onSuccess can fill them directly.
        getData();
    }

    public void getData() {
        // The progress indicator started here is stopped only in onFinish(), which covers both the
        // success and the error path.
        ProgressDialog.start(true);
        LiveRepository.getInstance().getBetHistoryStatistic(roomId)
                .compose(RxUtil.bindToLifecycle(this)).subscribeWith(new ApiCallback<List<BetStatistic>>() {
            @Override
            public void onSuccess(List<BetStatistic> data) {
                LogUtil.json(GsonUtil.toJson(data));
                // A null or empty result is treated like a failure and shows the empty view
                // instead of the lists.
                if (data != null && data.size() > 0) {
                    mLinContent.setVisibility(View.GONE);
                    dataArr.clear();
                    dataArr.addAll(data);
                    adapter.notifyDataSetChanged();
                    buildSubItems();
                    // Index 0 is safe because the branch requires at least one entry. The first
                    // statistic's table is shown by default.
                    subAdapter.setNewData(totalSubArr.get(0));
                } else {
                    mLinContent.setVisibility(View.VISIBLE);
                }
            }

            // On failure the empty view is shown. The progress indicator is still stopped in onFinish().
            @Override
            public void onError(ApiException exception) {
                mLinContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                ProgressDialog.stop();
            }
        });
    }

    /**
     * Builds a detail table per statistic that compares its first two options. Each statistic must
     * carry at least two item-info entries, since indexes 0 and 1 are read unconditionally. Rounds
     * are taken from the first option's stage list only.
     */
    public void buildSubItems() {
        totalSubArr.clear();
        for (int i = 0; i < dataArr.size(); i++) {
            BetStatistic statistic = dataArr.get(i);
            BetStatistic.ItemInfoBean item1 = statistic.getItemInfo().get(0);
            BetStatistic.ItemInfoBean item2 = statistic.getItemInfo().get(1);

            List<BetStatisticItem> list = new ArrayList();
            // The first row pairs each option's value with its win rate and record. For example,
            // value "A", winRate 60, winCount 3, totalCount 5 gives "A\n60%(3/5)". The second row
            // shows each option's longest winning streak.
            list.add(new BetStatisticItem("预言选项", new String[]{item1.getValue() + "\n" + item1.getWinRate() + "%(" + item1.getWinCount() + "/" + item1.getTotalCount() + ")", item2.getValue() + "\n" + item2.getWinRate() + "%(" + item2.getWinCount() + "/" + item2.getTotalCount() + ")"}));
            list.add(new BetStatisticItem("最高连开", new String[]{item1.getMaxWinningStreak() + "局", item2.getMaxWinningStreak() + "局"}));
            for (int j = 0; j < item1.getStageInfo().size(); j++) {
                // isWin "3" gives a round row with both cells empty. "1" puts the first option's
                // value in the left cell. Any other value puts the second option's value in the
                // right cell.
                boolean activiting = TextUtils.equals(item1.getStageInfo().get(j).getIsWin(), "3");
                boolean win = TextUtils.equals(item1.getStageInfo().get(j).getIsWin(), "1");
                if (activiting) {
                    list.add(new BetStatisticItem("第" + item1.getStageInfo().get(j).getStage() + "局", new String[]{null, null}));
                } else {
                    list.add(new BetStatisticItem("第" + item1.getStageInfo().get(j).getStage() + "局", new String[]{win ? item1.getValue() : null, win ? null : item2.getValue()}));
                }
            }
            totalSubArr.add(list);
        }
    }

    /**
     * Bound to iv_back. Dismissal allows state loss, so it also works after the host has saved its
     * state.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }
}
