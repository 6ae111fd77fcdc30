package com.braderix.appcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh header (layout refresh_header): its arrow and title are children in the
 * layout; the lists that use it hand it to their refresh layout.
 */
public class RefreshHeaderView extends FrameLayout {

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
