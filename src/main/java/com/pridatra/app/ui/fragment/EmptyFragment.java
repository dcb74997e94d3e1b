/*
 * Fragment that inflates a fixed title-text layout and leaves every RefreshFragment hook,
 * including position and refresh, empty.
 */
package com.pridatra.app.ui.fragment;

import com.pridatra.app.R;

public class EmptyFragment extends RefreshFragment{
    @Override
    void setPostion(int postion) {

    }

    @Override
    void refreshData() {

    }

    @Override
    public int getLayout() {
        return R.layout.layout_title_text;
    }

    @Override
    public void initViewAndData() {

    }
}
