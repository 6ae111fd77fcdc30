/*
 * Pages through a caller-supplied list of landscape live fragments in a ViewPager. getCount and
 * getItem read the list directly. Because getItemPosition reports every page as gone,
 * notifyDataSetChanged destroys and recreates all pages, so changes to the list take effect. The
 * destroy and instantiate overrides only delegate to FragmentStatePagerAdapter.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braderix.yrxmultilive.ui.fragment.WebrtcLandscapeLiveFragment;

import java.util.List;

public class WebrtcLandscapeLiveAdapter extends FragmentStatePagerAdapter {
    private List<WebrtcLandscapeLiveFragment> fragmentList;

    /**
     * The list is kept as given, not copied, so later changes by the caller are seen after
     * notifyDataSetChanged.
     */
    public WebrtcLandscapeLiveAdapter(FragmentManager fragmentManager, List<WebrtcLandscapeLiveFragment> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(View view, int i, Object obj) {
        super.destroyItem(view, i, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int i) {
        return this.fragmentList.get(i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object obj) {
        // -2 is POSITION_NONE, which tells the pager that no existing page keeps its position, so
        // every page is rebuilt.
        return -2;
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter, androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }
}
