// Stand-in for FlycoTabLayout (com.flyco.tablayout; the served release lacks SlidingTabLayout.getIconView):
// the tab entry of CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
