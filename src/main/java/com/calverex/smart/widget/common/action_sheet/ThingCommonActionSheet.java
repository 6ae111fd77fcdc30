/*
 * Builder gathers the options, cancel text and listeners, and create builds the dialog, whose rows
 * are made once in the constructor. The option and cancel listeners are read from the builder when
 * they fire, so setting them after create still takes effect; the options and cancel text are read
 * only at construction.
 */
package com.calverex.smart.widget.common.action_sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * The common action sheet: one row a option, then the cancel button, at the bottom of the page.
 * A tapped option closes the sheet and reports its position; cancel, back or a tap outside
 * reports the cancel.
 */
public class ThingCommonActionSheet extends Dialog implements IThingCommonActionSheet {

    private ThingCommonActionSheet(Context context, Builder builder) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < builder.options.size(); i++) {
            final int which = i;
            final String text = builder.options.get(i);
            // dismiss comes first and does not fire the cancel listener, so an option tap reports
            // only onClick, to a sheet already closed.
            content.addView(row(context, text, Color.BLACK, v -> {
                dismiss();
                if (builder.optionListener != null) {
                    builder.optionListener.onClick(this, which, text);
                }
            }));
        }
        if (builder.cancelText != null) {
            // cancel rather than dismiss, so the cancel listener below runs for this row as it
            // does for back.
            content.addView(row(context, builder.cancelText, Color.GRAY, v -> cancel()));
        }
        // The one place the cancel listener fires, for every way the dialog is cancelled.
        setOnCancelListener(dialog -> {
            if (builder.cancelListener != null) {
                builder.cancelListener.onCancel(this);
            }
        });
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, int color, android.view.View.OnClickListener click) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // 16 dp in pixels, truncated; e.g. density 2.0 gives 32 and 1.5 gives 24. Text size 16 is
        // in sp.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(click);
        return row;
    }

    public static class Builder {
        private final Context context;
        /**
         * Empty by default, so a sheet built without setOptions shows only the cancel row, if any.
         */
        private List<String> options = new ArrayList<>();
        private IThingCommonActionSheet.OnOptionClickListener optionListener;
        private String cancelText;
        private IThingCommonActionSheet.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOptions(List<String> options, IThingCommonActionSheet.OnOptionClickListener listener) {
            // The caller's list itself is kept and read at create; later changes to it leave built
            // rows as they are.
            this.options = options;
            this.optionListener = listener;
            return this;
        }

        public Builder setCancelButton(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setOnCancelListener(IThingCommonActionSheet.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public IThingCommonActionSheet create() {
            return new ThingCommonActionSheet(context, this);
        }
    }
}
