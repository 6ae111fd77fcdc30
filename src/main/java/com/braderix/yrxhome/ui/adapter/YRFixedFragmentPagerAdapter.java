/*
 * Pager adapter over a fragment array that is supplied after construction. The page count follows
 * the array, and each title comes from the titles array when its length matches the count,
 * otherwise from the fragment itself.
 */
package com.braderix.yrxhome.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class YRFixedFragmentPagerAdapter extends FragmentPagerAdapter {
    public Fragment[] fragments = null;
    public String[] titles = null;

    public YRFixedFragmentPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setFragments(Fragment... fragments) {
        this.fragments = fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String[] titles = this.titles;
        // Titles are used only when their count equals the page count; with 3 fragments and 2
        // titles, each page falls back to its fragment's PageTitle, or to an empty title.
        if (titles != null && titles.length == this.getCount()) {
            return this.titles[position];
        } else {
            Fragment fragment = this.fragments[position];
            CharSequence title;
            if (fragment instanceof YRFixedFragmentPagerAdapter.PageTitle) {
                YRFixedFragmentPagerAdapter.PageTitle pageTitle = (YRFixedFragmentPagerAdapter.PageTitle)fragment;
                title = pageTitle.getTitle();
            } else {
                title = "";
            }

            return title;
        }
    }

    @Override
    public int getCount() {
        Fragment[] fragments = this.fragments;
        // Before setFragments is called there are zero pages.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    public interface PageTitle {
        CharSequence getTitle();
    }
}
