/*
 * Builds a row of equal-width tabs from a list of count strings, each tab tagged with its count as
 * an Integer. setSelectMode marks the tab whose tag equals the chosen count, colouring it blue and
 * the rest white, and may tell the listener. Clicks go through setSelectMode with notification,
 * but only while enabled. mSelected outlives a rebuild, so showChannelList quietly re-marks the
 * earlier choice.
 */
package com.calverex.smart.camera.uiview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/** The tabs choosing how many cameras a page of the multi-camera view shows (4, 9 or 16, those supported). */
public class MultiTabSelectLayout extends LinearLayout {
    private OnSelectedListener mListener;
    /**
     * Holds a count such as 9, not a tab index; it starts at 0, which matches no tab.
     */
    private int mSelected;
    /**
     * While false, tab clicks are ignored; only setEnable changes it.
     */
    private boolean mEnable = true;

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    public MultiTabSelectLayout(Context context) {
        this(context, null);
    }

    public MultiTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One tab per supported count, in the list's order. */
    public void showChannelList(List<String> channels, Activity activity) {
        // Old tabs go first, so a null list leaves the row empty.
        removeAllViews();
        if (channels == null) {
            return;
        }
        for (String channel : channels) {
            // Each string must be an integer once trimmed: "9 " gives 9, while "nine" throws
            // NumberFormatException.
            final int count = Integer.parseInt(channel.trim());
            TextView tab = new TextView(activity);
            // The boxed count is what setSelectMode matches against.
            tab.setTag(count);
            tab.setGravity(Gravity.CENTER);
            tab.setText(count + activity.getString(R.string.ipc_nvr_channel_unit));
            tab.setOnClickListener(v -> {
                if (mEnable) {
                    setSelectMode(count, true);
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Re-marks the earlier choice without notifying; if that count is not in the new list, no
        // tab is marked.
        setSelectMode(mSelected, false);
    }

    /** Marks the tab of channel chosen; notify tells the listener too. */
    public void setSelectMode(int channel, boolean notify) {
        mSelected = channel;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Only an Integer tag of the same value matches, so an untagged child is never
            // selected.
            boolean selected = Integer.valueOf(channel).equals(tab.getTag());
            tab.setSelected(selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(selected ? Color.parseColor("#FF1E88E5") : Color.WHITE);
            }
        }
        // Notifies even when no tab has that count, and again when the same tab is tapped twice.
        if (notify && mListener != null) {
            mListener.onSelected(channel);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        // Half alpha only shows the state; clicks are blocked by mEnable, not by setEnabled.
        setAlpha(enable ? 1.0f : 0.5f);
    }

    public void setViewWidthHeight(int width, int height) {
        // Only LinearLayout layout params are changed, and only for a positive width; the height
        // argument is not applied.
        LayoutParams params = getLayoutParams() instanceof LayoutParams ? (LayoutParams) getLayoutParams() : null;
        if (params != null && width > 0) {
            params.width = width;
            setLayoutParams(params);
        }
    }
}
