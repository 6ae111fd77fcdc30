/*
 * A bottom navigation bar that inflates its layout into a parent, places tab views in equal-width
 * slots and marks one tab as selected. onCreateView must come first, because init searches
 * contentView. setNavOnClickListener and onItem then use the lists that init stores. Click
 * listeners go on every tab, while selection covers only fragment tabs.
 */
package com.calverex.smart.appshell.narbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;

import java.util.List;

public class FamilyNavBar implements INavBar {

    private View contentView;
    private ViewGroup tabLayout;
    private List<View> mAllTabViews;
    private List<View> mFragmentTabViews;
    /**
     * -1 means nothing is selected, so the first onItem after init always applies because indexes
     * are clamped to zero or more.
     */
    private int currentIndex = -1;

    @Override
    public View onCreateView(Context context, ViewGroup viewGroup) {
        // With a non-null parent, View.inflate attaches the layout and returns the parent, so
        // contentView is that parent.
        contentView = View.inflate(context, R.layout.appshell_nav_bar, viewGroup);
        return contentView;
    }

    @Override
    public void setNavOnClickListener(View.OnClickListener onClickListener) {
        for (View view: mAllTabViews){
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onItem(int index, boolean isClick) {
        int len = mFragmentTabViews.size();
        if (len <= 0) {
            return;
        }
        // Out-of-range indexes are clamped. With three fragment tabs, -2 selects 0 and 7 selects
        // 2. isClick is not read.
        if (index < 0) {
            index = 0;
        } else if (index >= len) {
            index = len - 1;
        }

        // Selecting the current tab again leaves the views untouched.
        if (currentIndex == index) {
            return;
        }

        currentIndex = index;
        // Exactly one fragment tab view ends up selected.
        for (int i = 0; i < mFragmentTabViews.size(); i++) {
            mFragmentTabViews.get(i).setSelected(i == currentIndex);
        }
    }

    @Override
    public void init(List<View> allTabViews, List<View> fragmentTabViews) {
        mAllTabViews=allTabViews;
        mFragmentTabViews=fragmentTabViews;
        tabLayout = (LinearLayout) contentView.findViewById(R.id.tab_widget);
        for (View allTabView : mAllTabViews) {
            // A width of 0 with weight 1 splits the row evenly among all tabs.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            tabLayout.addView(allTabView, lp);
        }
        divider = contentView.findViewById(R.id.tab_divider);
    }

    private View divider;

    @Override
    public void setTabBackgroundColor(int color) {
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setDivider(int color, int height) {
        if (divider != null) {
            divider.setBackgroundColor(color);
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            // The height is set in pixels on the divider's existing layout params.
            layoutParams.height = height;
            divider.setLayoutParams(layoutParams);
        }
    }
}
