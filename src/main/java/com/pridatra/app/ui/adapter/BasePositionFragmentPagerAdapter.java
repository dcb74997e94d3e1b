/*
 * Pages a caller-supplied list of RefreshFragment instances, one per position, with empty titles.
 * getItemId returns the caller's ids, and FragmentPagerAdapter uses them to tag and find fragments
 * it has already added. The ids list must therefore line up with the fragment list index for
 * index, and each id must be unique.
 */
package com.pridatra.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pridatra.app.ui.fragment.RefreshFragment;

import java.util.List;

public class BasePositionFragmentPagerAdapter extends FragmentPagerAdapter {

    List<RefreshFragment> fragmentArr;
    FragmentManager fm;
    List<Integer> ids;
    public BasePositionFragmentPagerAdapter(FragmentManager fm, List<RefreshFragment> fragmentArr, List<Integer> ids) {
        super(fm);
        this.fm = fm;
        this.fragmentArr = fragmentArr;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return fragmentArr.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArr.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        // The Integer is unboxed and widened to long. A list shorter than fragmentArr throws here.
        return ids.get(position);
    }
}
