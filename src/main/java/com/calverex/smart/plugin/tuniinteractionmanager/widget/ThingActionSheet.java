/*
 * Shows a dialog pinned to the bottom of the screen at full width, with an optional alert line, a
 * list of tappable text items and a cancel button, and dims the content behind it. Callers
 * configure it through the chaining setters, which only store values. show() then calls
 * setupViews, which removes item views left from an earlier showing and rebuilds dividers, items
 * and a trailing spacer between the alert view and the cancel button. Tapping an item passes its
 * zero-based index to the OnTapListener and then dismisses the sheet. The cancel button dismisses
 * without calling the listener.
 */
package com.calverex.smart.plugin.tuniinteractionmanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.plugin.tuniinteractionmanager.R;
import com.calverex.smart.widget.ThingTextView;

import java.util.List;

public class ThingActionSheet extends Dialog {

    /**
     * Read only in setupViews; null or empty hides the alert view and drops the divider before the
     * first item.
     */
    private String alertText = null;

    private List<String> items = null;

    /**
     * Per-position colors; a position with no usable entry falls back to itemTextColor, as handled
     * in setupViews.
     */
    private List<Integer> itemTextColors = null;

    /**
     * Default item color, taken from the theme in the constructor and replaceable through
     * setItemTextColor.
     */
    private @ColorInt int itemTextColor;

    private final LinearLayout container;

    private final ThingTextView alertTextView;

    private OnTapListener onTapListener;

    /**
     * Receives the index in items of the tapped entry, just before the sheet dismisses itself.
     */
    public interface OnTapListener {
        void onTap(int position);
    }

    public ThingActionSheet(@NonNull Context context) {
        super(context);
        setContentView(R.layout.thing_action_sheet);
        container = findViewById(R.id.container);
        alertTextView = findViewById(R.id.alertTextView);
        View cancelButton = findViewById(R.id.cancelButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        itemTextColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n1);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes == null) {
                attributes = new WindowManager.LayoutParams();
            }
            // The assignment replaces any flags the window already had, leaving only dimming set;
            // dimAmount 0.6 darkens the content behind the sheet by 60%.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attributes.dimAmount = 0.6f;
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.windowAnimations = R.style.ActionSheetAnimation;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.thing_action_sheet_background);
        }
    }

    /**
     * Rebuilds the content from the stored fields each time show() runs, so settings changed after
     * one showing take effect at the next.
     */
    private void setupViews() {
        boolean hasAlert = false;
        if (alertTextView != null) {
            if (alertText == null || alertText.length() <= 0) {
                alertTextView.setVisibility(View.GONE);
            } else {
                hasAlert = true;
                alertTextView.setVisibility(View.VISIBLE);
                alertTextView.setText(alertText);
            }
        }
        int childCount = this.container.getChildCount();
        // The container always holds the alert view first and the cancel button last, so more than
        // one child (two with the alert view) means items remain from an earlier show().
        if (childCount > (alertTextView != null ? 2 : 1)) {
            // Remove previously added item views, keeping the leading alert view and the trailing cancel button
            for (int i = alertTextView != null ? 1 : 0; i < childCount - 1; ++i) {
                // Example with an alert and two items: 7 children (alert, divider, item, divider,
                // item, spacer, cancel); i runs from 1 to 5, giving five removals at index 1,
                // which leaves alert and cancel.
                container.removeViewAt(alertTextView != null ? 1 : 0);
            }
        }
        // For null or empty items nothing more is added, so only the alert (if shown) and the
        // cancel button remain.
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            // && binds tighter than ||, so a divider precedes every item except the first one when
            // no alert is shown.
            if (i == 0 && hasAlert || i > 0) {
                View view = new View(getContext());
                // At a density of 3.0, 0.5dp is 1.5 pixels, which the int cast truncates to 1.
                int heightInSp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, getContext().getResources().getDisplayMetrics());
                view.setBackgroundColor(ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6_n7));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInSp));
                // Inserting at childCount - 1 keeps the cancel button as the last child.
                container.addView(view, container.getChildCount() - 1);
            }

            ThingTextView textView = (ThingTextView) LayoutInflater.from(getContext()).inflate(R.layout.thing_action_sheet_item, container, false);
            textView.setText(this.items.get(i));

            int textColor = this.itemTextColor;
            try {
                // Falls back to itemTextColor when the list is null, shorter than items, or holds
                // null at i; for example, one color for three items colors only the first item.
                textColor = this.itemTextColors.get(i);
            } catch (Exception ignored) {
            }

            textView.setTextColor(textColor);

            container.addView(textView, container.getChildCount() - 1);

            // Copied to a final local so each click listener keeps its own item's position.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTapListener != null) {
                        onTapListener.onTap(index);
                    }
                    dismiss();
                }
            });

            // After the last item a 7dp spacer separates the list from the cancel button.
            if (i == this.items.size() - 1) {
                View view = new View(getContext());
                int heightInSp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getContext().getResources().getDisplayMetrics());
                view.setBackgroundColor(ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b1));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInSp));
                container.addView(view, container.getChildCount() - 1);
            }
        }
    }

    public ThingActionSheet setAlertText(@Nullable String alertText) {
        this.alertText = alertText;
        return this;
    }

    public ThingActionSheet setItemTextColor(@ColorInt int color) {
        this.itemTextColor = color;
        return this;
    }

    public ThingActionSheet setItemTextColors(@Nullable List<Integer> colors) {
        this.itemTextColors = colors;
        return this;
    }

    public ThingActionSheet setItems(@Nullable List<String> items) {
        this.items = items;
        return this;
    }

    public ThingActionSheet setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
        return this;
    }

    /**
     * Unlike the other setters, this changes the window width at once; without a window it returns
     * unchanged so chaining still works.
     */
    @ViewDebug.ExportedProperty(category = "layout", mapping = {
            @ViewDebug.IntToString(from = ViewGroup.LayoutParams.MATCH_PARENT, to = "MATCH_PARENT"),
            @ViewDebug.IntToString(from = ViewGroup.LayoutParams.WRAP_CONTENT, to = "WRAP_CONTENT")})
    public ThingActionSheet setWidth(int width) {
        if (getWindow() == null) {
            return this;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = width;
        getWindow().setAttributes(attributes);
        return this;
    }

    @Override
    public void show() {
        // Views are built before the dialog appears, so the first frame already shows the current
        // items.
        setupViews();
        super.show();
    }

}
