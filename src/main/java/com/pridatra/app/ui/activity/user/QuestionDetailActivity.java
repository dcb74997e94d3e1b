/*
 * Shows one help question passed in through the launching Intent: its first-level title goes in
 * the title bar, its second-level title and body go below, and a customer-service icon on the
 * right opens support through Customer.goCustom.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.Question;
import com.pridatra.app.tools.Customer;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    Question question;

    /**
     * Packs the question under the "question" extra, and initViewAndData reads the same key back,
     * so both must change together.
     */
    public static void start(Context context, Question question) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("question", question);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initViewAndData() {
        question = (Question) getIntent().getSerializableExtra("question");
        tvLeft.setText(question.getTitleLevel1());
        mImg_right1.setImageResource(R.drawable.ic_black_customer);
        mImg_right1.setVisibility(View.VISIBLE);
        tvName.setText(question.getTitleLevel2());
        tvContent.setText(question.getContent());
    }

    @OnClick({R.id.iv_back, R.id.mImg_right1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImg_right1:
                // Opens customer support; the icon is only made visible in initViewAndData, so
                // this case can only fire after the screen is set up.
                Customer.goCustom(this);
                break;
        }
    }
}
