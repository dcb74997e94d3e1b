/*
 * Supplies one live-room page per LiveRoom to a ViewPager2, using each room's hashCode as its
 * stable id. After setDataArr replaces the list, the pager keeps the fragments whose ids
 * containsItem still finds and rebuilds the rest. A room that survives the swap therefore keeps
 * its page.
 */
package com.pridatra.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.ui.fragment.LiveFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentStateAdapter extends FragmentStateAdapter {
    List<LiveRoom> dataArr = new ArrayList<>();

    public HomeFragmentStateAdapter(Fragment fragment, List<LiveRoom> list) {
        super(fragment);
        this.dataArr = list;
    }

    public void setDataArr(List<LiveRoom> dataArr) {
        this.dataArr = dataArr;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return LiveFragment.newInstance(dataArr.get(position));
    }

    @Override
    public int getItemCount() {
        return dataArr.size();
    }

    @Override
    public long getItemId(int position) {
        return dataArr.get(position).hashCode();
    }

    /**
     * Linear scan, so each check costs the length of the list.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (LiveRoom liveRoom : dataArr){
            if(liveRoom.hashCode() == itemId){
                return true;
            }
        }
        return false;
    }
}
