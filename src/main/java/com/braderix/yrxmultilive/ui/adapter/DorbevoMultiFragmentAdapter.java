/*
 * Keeps the fragments, and optionally their titles, for a state-saving pager, and lets callers
 * append, replace or tear down all pages. setData and removeAllFragment change the list and then
 * call notifyDataSetChanged. Since getItemPosition returns POSITION_NONE, each notify makes the
 * pager rebuild every page. removeAllFragment also takes each fragment out of the FragmentManager
 * at once, so nothing is left attached after the pager refreshes.
 */
package com.braderix.yrxmultilive.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dorbevo.common.utils.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class DorbevoMultiFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts as an empty list, but the list-taking constructors swap in the caller's list by
     * reference, so addFragment, setData and removeAllFragment then change that list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private List<String> mFragmentTitleList = new ArrayList<>();

    public DorbevoMultiFragmentAdapter(FragmentManager fm) {
        super(fm)
        ;
        mFragmentManager = fm;
    }

    public DorbevoMultiFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentManager = fm;
        this.mFragmentList = fragmentList;
    }

    public DorbevoMultiFragmentAdapter(FragmentManager fm, List<String> fragmentTitles, List<Fragment> fragmentList) {
        super(fm);
        mFragmentManager = fm;
        this.mFragmentTitleList = fragmentTitles;
        this.mFragmentList = fragmentList;
    }

    private void removeFragmentInternal(Fragment fragment) {
        // commitNow runs the removal synchronously, so the fragment is out of the manager before
        // the loop moves on or the adapter notifies.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commitNow();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);

        mFragmentTitleList.add(title);
    }

    public void removeAllFragment() {
        // Walking from the end keeps index i valid, because each pass shortens the list by one
        // element at its tail side of the walk.
        for (int i = mFragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = mFragmentList.get(i);
            // Removes by object, which drops the first equal element.
            mFragmentList.remove(fragment);
            removeFragmentInternal(fragment);
        }
        // One notify after the whole loop, so the pager refreshes once with an empty list.
        notifyDataSetChanged();
    }

    public void setData(List<Fragment> fragmentList) {
        // Clears first, so a null or empty argument leaves the pager with no pages.
        mFragmentList.clear();

        if (CollectionUtil.isNotEmpty(fragmentList)) {
            mFragmentList.addAll(fragmentList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 pages.
        return CollectionUtil.isEmpty(mFragmentList) ? 0 : mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
