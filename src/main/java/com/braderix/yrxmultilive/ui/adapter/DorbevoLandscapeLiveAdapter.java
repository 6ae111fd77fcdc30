/*
 * Pages a list of landscape live fragments, serving each page straight from the list passed in.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager drop
 * its current pages and build them again instead of keeping them.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braderix.yrxmultilive.ui.fragment.DorbevoLandscapeLiveFragment;

import java.util.List;

public class DorbevoLandscapeLiveAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list by reference, so the caller's later changes show in getCount and
     * getItem once the pager is notified.
     */
    private List<DorbevoLandscapeLiveFragment> fragmentList;

    public DorbevoLandscapeLiveAdapter(FragmentManager fm, List<DorbevoLandscapeLiveFragment> fragments) {
        super(fm);
        fragmentList = fragments;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both overrides only pass through to the base class behaviour.
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
