/*
 * Shows the FAQ as expandable groups. getData fetches a map from group title to questions and
 * turns each entry into a QuestionGroup in dataArr, the same list the adapter renders. Tapping a
 * group header flips its expanded flag, tapping a question opens QuestionDetailActivity, and the
 * header icon opens customer service.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.QuestionGroup;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.QuestionGroupAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.VerticalDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter is built on this list, so getData's clear and add calls change what it displays
     * once it is notified.
     */
    List<QuestionGroup> dataArr = new ArrayList<>();
    QuestionGroupAdapter adapter;


    @Override
    public int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("常见问题");
        mImg_right1.setImageResource(R.drawable.ic_black_customer);
        mImg_right1.setVisibility(View.VISIBLE);

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new VerticalDecoration(this, R.drawable.bg_decoration_10));
        adapter = new QuestionGroupAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(this));
        // Toggles only the clicked group and redraws that one row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionGroup group = dataArr.get(position);
                group.setExpand(!group.isExpand());
                adapter.notifyItemChanged(position);
            }
        });

        // position selects the group, and childPosition the question within it.
        adapter.setOnClickItemListener(new QuestionGroupAdapter.OnClickItemListener() {
            @Override
            public void OnClickItem(int position, int childPosition) {
                QuestionDetailActivity.start(QuestionActivity.this, dataArr.get(position).getQuestions().get(childPosition));

            }
        });
        rvList.setAdapter(adapter);
        getData();
    }


    @OnClick({R.id.iv_back, R.id.mImg_right1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImg_right1:
                Customer.goCustom(this);
                break;
        }
    }

    public void getData() {
        ProgressDialog.start();
        UserRepository.getInstance()
                .getWiki()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Map<String, List<Question>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Question>> data) {
                        // The list is cleared before the reply is checked, so a null or empty map
                        // leaves no groups. notifyDataSetChanged runs only for a non-empty map;
                        // showDefaultMessage runs in both cases.
                        dataArr.clear();
                        if (data != null && data.size() > 0) {
                            // Each key becomes a group title, in the map's iteration order. Only
                            // the first group starts expanded: keys A, B, C give A open and B, C
                            // closed.
                            Iterator<String> iterator = data.keySet().iterator();
                            boolean isFrist = true;
                            while (iterator.hasNext()) {
                                QuestionGroup questionGroup = new QuestionGroup();
                                String title = iterator.next();
                                questionGroup.setTitle(title);
                                questionGroup.setQuestions(data.get(title));
                                if (isFrist) {
                                    isFrist = false;
                                    questionGroup.setExpand(true);
                                }
                                dataArr.add(questionGroup);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        // Besides the toast, the adapter shows the error in its empty-state area.
                        adapter.showMessage(exception);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dialog again so one opened by getData does not stay up if the screen closes
        // mid-request.
        ProgressDialog.stop();
    }
}
