package com.dorbevo.common.widget.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

/**
 * The country list: a ListView whose fast scroller indexes the entries; while a search is shown the
 * index is off (the filtered rows are few and not grouped).
 */
public class CountryListView extends ListView {
    private boolean inSearchMode = false;
    private boolean fastScrollWanted;
    private int themeColor = 0;

    public CountryListView(Context context) {
        super(context);
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour of the index letters. */
    public void setThemeColorRes(int colorRes) {
        themeColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public int getThemeColor() {
        return themeColor;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollWanted = enabled;
        super.setFastScrollEnabled(enabled && !inSearchMode);
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        super.setFastScrollEnabled(fastScrollWanted && !inSearchMode);
    }

    public boolean isInSearchMode() {
        return inSearchMode;
    }
}
