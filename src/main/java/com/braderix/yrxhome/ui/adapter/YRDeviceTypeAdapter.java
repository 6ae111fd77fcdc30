/*
 * Serves a fixed set of fragments as pager pages, with titles from a parallel list, so titles and
 * fragments must line up index by index.
 */
package com.braderix.yrxhome.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class YRDeviceTypeAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public YRDeviceTypeAdapter(FragmentManager manager, List<String> titles, List<Fragment> fragments) {
        super(manager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Page count comes from the fragment list alone, so the title list needs at least as many
     * entries as there are fragments.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)this.titles.get(position);
    }
}
