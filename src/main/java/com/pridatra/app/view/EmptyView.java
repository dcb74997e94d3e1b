/*
 * Builds a placeholder panel by inflating the empty-state layout to fill the view, then lets
 * callers swap its text and icon for an API error, a fixed default or a custom message. Each show
 * method looks up the inflated text and image children again by id, so these calls work only after
 * construction has added the layout.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pridatra.app.R;
import com.pridatra.app.http.exception.ApiException;

public class EmptyView extends LinearLayout {
    String message;

    public EmptyView(Context context, String message) {
        super(context);
        // Stored before initView runs so that the inflated text can be set from it; the
        // one-argument constructor leaves it null, so the layout's own text stays.
        this.message = message;
        initView();
    }

    public EmptyView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        View inflate = View.inflate(getContext(), R.layout.layout_empty, null);

        addView(inflate, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!TextUtils.isEmpty(message)) {
            TextView tv_message = inflate.findViewById(R.id.tv_message);
            tv_message.setText(message);
        }
    }


    public void showMessage(ApiException message) {

        TextView tv_message = findViewById(R.id.tv_message);
        ImageView mImgIcon = findViewById(R.id.mImgIcon);
        // An empty status code picks the network-error icon; any non-empty code picks the
        // empty-data icon, and the exception's message is shown either way.
        if (TextUtils.isEmpty(message.getStatusCode())) {
            mImgIcon.setImageResource(R.drawable.bg_internet_erro);
        } else {
            mImgIcon.setImageResource(R.drawable.bg_empty);
        }
        tv_message.setText(message.getMessage());
    }

    public void showDefaultMessage() {

        TextView tv_message = findViewById(R.id.tv_message);
        ImageView mImgIcon = findViewById(R.id.mImgIcon);
        tv_message.setText("暂无数据");
        mImgIcon.setImageResource(R.drawable.bg_empty);
    }

    public void showMessage(String messgea) {

        TextView tv_message = findViewById(R.id.tv_message);
        ImageView mImgIcon = findViewById(R.id.mImgIcon);
        tv_message.setText(messgea);
        mImgIcon.setImageResource(R.drawable.bg_empty);
    }


}
