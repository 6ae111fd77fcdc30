/*
 * A RecyclerView whose height is capped with an AT_MOST spec at two thirds of one screen side. In
 * pad landscape mode its width is also forced to exactly one third of the long side. Both limits
 * come from display metrics read once in the constructor.
 */
package com.calverex.smart.familylist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.basic.pad.ThingPadUtil;

public class PHRecyclerView extends RecyclerView {

    private final boolean pad;

    private int mMaxHeight;
    private int mMaxWidth = 0;

    public PHRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Picks the long or short side whatever orientation the metrics report. In landscape, the
     * width is the long side and the height the short one; in portrait, the reverse.
     */
    private int getSize(DisplayMetrics metrics, boolean isWidth, boolean isLan) {
        if (isLan) {
            return isWidth ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            return isWidth ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /**
     * The incoming height spec is ignored, so the list can be shorter than the cap but never
     * taller. In pad mode the incoming width spec is ignored too.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int height = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        if (pad) {
            int width = View.MeasureSpec.makeMeasureSpec(mMaxWidth, View.MeasureSpec.EXACTLY);
            super.onMeasure(width, height);
        } else {
            super.onMeasure(widthSpec, height);
        }
    }

    public PHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The limits are fixed at construction. For a 1080×2400 phone the height cap is 1600 px.
        // For a 2560×1600 pad in landscape, the cap is 1066 px high and the width 853 px.
        pad = ThingPadUtil.isPadLandScapeMode();
        mMaxHeight = (int) (getSize(metrics, false, pad) * 2.f / 3.f);
        // IPAD use
        mMaxWidth = (int) (getSize(metrics, true, pad) * 1.f / 3.f);
    }
}
