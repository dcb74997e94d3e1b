/*
 * Base type for pager pages: subclasses implement refreshData and setPostion.
 */
package com.pridatra.app.ui.fragment;

import com.pridatra.app.base.BaseFragment;

public abstract class RefreshFragment extends BaseFragment{
    abstract void refreshData();

    abstract void setPostion(int position);
}
