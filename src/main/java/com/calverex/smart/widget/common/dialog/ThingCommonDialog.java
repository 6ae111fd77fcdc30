package com.calverex.smart.widget.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

/**
 * The app's common dialog: a title, a custom content view (kept at most maxHeight pixels high) and a
 * positive button, in the middle of the screen or along its bottom.
 */
public class ThingCommonDialog extends Dialog implements IThingCommonDialog {

    private ThingCommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int dialogType;
        private View customView;
        private boolean cancelable = true;
        private boolean dismissOnTouchOutside = true;
        private boolean fromBottom;
        private int maxHeight;
        private CharSequence positiveText;
        private IThingCommonDialog.OnClickListener positiveListener;
        private CharSequence negativeText;
        private IThingCommonDialog.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** The caller's kind of dialog; every kind is laid out the same here. */
        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** A positive button that closes the dialog. */
        public Builder setPositiveButton(CharSequence text) {
            return setPositiveButton(text, null);
        }

        /** A positive button; without a listener it closes the dialog, a listener closes it itself. */
        public Builder setPositiveButton(CharSequence text, IThingCommonDialog.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** A negative button; as the positive one, a listener closes the dialog itself. */
        public Builder setNegativeButton(CharSequence text, IThingCommonDialog.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ThingCommonDialog create() {
            final ThingCommonDialog dialog = new ThingCommonDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                root.addView(messageView);
            }
            if (customView != null) {
                FrameLayout content = new FrameLayout(context) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        if (maxHeight > 0) {
                            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                        }
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                };
                content.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                root.addView(content);
            }
            if (negativeText != null) {
                root.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                root.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            if (fromBottom && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        private TextView button(ThingCommonDialog dialog, CharSequence text, IThingCommonDialog.OnClickListener listener, int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }

        public ThingCommonDialog show() {
            ThingCommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
