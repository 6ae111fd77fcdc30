/*
 * Builds one equal-width text tab per item inside the PageNavigationView and keeps the selected
 * index, the unread flags and an optional ViewPager in step. Every change goes through setSelect
 * or d, which update the state and then redraw all tabs through refresh; setSelect also moves the
 * pager and tells the listeners. attach must run once before anything else, since refresh indexes
 * the tabs it creates.
 */
package com.braderix.mergelib.pagerbottomtabstrip;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.braderix.mergelib.pagerbottomtabstrip.listener.OnTabItemSelectedListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a {@link PageNavigationView}: which one is selected, its listeners, the unread mark of a
 * tab ({@code d(index, hasMessage)}) and the link to a ViewPager ({@code b(viewPager)}), kept in step
 * both ways.
 */
public class NavigationController {
    private final PageNavigationView view;
    private final List<PageNavigationView.TabItem> items;
    private final int defaultColor;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private final boolean[] hasMessage;
    private ViewPager viewPager;
    private int selected = 0;

    NavigationController(PageNavigationView view, List<PageNavigationView.TabItem> items, int defaultColor) {
        this.view = view;
        this.items = items;
        this.defaultColor = defaultColor;
        // One unread flag per item, sized once at construction.
        this.hasMessage = new boolean[items.size()];
    }

    void attach() {
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tab = new TextView(view.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> setSelect(index));
            // Width 0 with weight 1 shares the bar equally between the tabs.
            view.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            PageNavigationView.TabItem item = items.get(i);
            TextView tab = tabs.get(i);
            boolean checked = i == selected;
            // An unread tab shows its title with a trailing bullet.
            tab.setText(hasMessage[i] ? item.getTitle() + " \u2022" : item.getTitle());
            tab.setTextColor(checked ? item.getCheckedColor() : defaultColor);
            // The second argument places the icon above the text.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, checked ? item.getCheckedIcon() : item.getIcon(), 0, 0);
            tab.setSelected(checked);
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) return;
        int old = selected;
        // Choosing the current tab again only reports onRepeat.
        if (index == old) {
            // Iterates a copy, so a listener may add listeners without breaking the loop.
            for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) l.onRepeat(index);
            return;
        }
        selected = index;
        refresh();
        // Skipped when the pager is already on that page, so a selection that came from the pager
        // does not set it again.
        if (viewPager != null && viewPager.getCurrentItem() != index) viewPager.setCurrentItem(index);
        for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) l.onSelected(index, old);
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /** Links the tabs to a ViewPager: a page change selects its tab and a tab selects its page. */
    public void b(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The guard ends the round trip: setSelect moves the pager, whose callback then
                // finds position equal to selected.
                if (position != selected) setSelect(position);
            }
        });
        // Linking moves the pager to the selected tab; the callback then sees no change, so
        // listeners are not told.
        if (pager.getCurrentItem() != selected) pager.setCurrentItem(selected);
    }

    /** Marks tab {@code index} as having unread messages or not. */
    public void d(int index, boolean message) {
        if (index < 0 || index >= items.size()) return;
        hasMessage[index] = message;
        refresh();
    }
}
