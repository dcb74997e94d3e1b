// Stand-in for FlycoTabLayout (com.flyco.tablayout; the served release lacks SlidingTabLayout.getIconView):
// tab selection callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
