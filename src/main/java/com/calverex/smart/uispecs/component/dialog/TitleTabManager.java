/*
 * Builds a row of tab TextViews that switch a ViewPager's page and follow it. Their texts come
 * from the adapter's page titles, and the current page's tab is marked selected and, by default,
 * underlined. The row is built once, on the first getContentView, and reused after that. Its
 * listeners keep it in step when the adapter is set later or the page changes. apply adds nothing,
 * so the tabs appear only where getContentView is used.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A dialog title of tabs, one per page of the view pager (its page titles); a tab shows its page, the current one
 * selected. {@code isCenter}: the tabs are centred; {@code iconFont}: the font the tabs are drawn in.
 */
public class TitleTabManager extends ITitleManager {
    private final Context context;
    private final ViewPager viewPager;
    /**
     * The number of tabs made, whatever the adapter's page count.
     */
    private final int count;
    private final boolean isCenter;
    private final Typeface iconFont;
    private boolean hasIndicator = true;
    private LinearLayout tabs;

    public TitleTabManager(Context context, ViewPager viewPager, int count, boolean isCenter, Typeface iconFont) {
        this.context = context;
        this.viewPager = viewPager;
        this.count = count;
        this.isCenter = isCenter;
        this.iconFont = iconFont;
    }

    /** Whether the selected tab is underlined. */
    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
    }

    @Override
    public View getContentView() {
        // The cached row is returned, so the pager's listeners are added only once.
        if (tabs != null) return tabs;
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(isCenter ? android.view.Gravity.CENTER : android.view.Gravity.START);
        tabs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(context);
            if (iconFont != null) tab.setTypeface(iconFont);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // A zero width with weight 1 shares the row equally, e.g. three tabs take a third
            // each.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // The pages' adapter is set after the title is made: the tabs take their texts then.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> bind(newAdapter));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Binds at once in case the adapter is already set. With none, nothing happens until the
        // adapter-change listener fires.
        bind(viewPager.getAdapter());
        return tabs;
    }

    private void bind(PagerAdapter adapter) {
        if (adapter == null) return;
        // Only the first min(count, pages) tabs get a title. For example, three tabs over a
        // two-page adapter leave the third tab blank.
        for (int i = 0; i < tabs.getChildCount() && i < adapter.getCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setText(adapter.getPageTitle(i));
        }
        // Selection is redone after rebinding, since a new adapter may come with a different
        // current item.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // The underline bit is set or cleared alone, so the tab's other paint flags stay. A
            // change to hasIndicator shows at the next selection.
            tab.setSelected(i == position);
            ((TextView) tab).setPaintFlags(hasIndicator && i == position
                    ? ((TextView) tab).getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                    : ((TextView) tab).getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
