/*
 * Builds a dialog entirely in code. Builder collects texts, views, flags and listeners, and
 * create() stacks an optional close mark, title, message, height-capped custom view and a row of
 * buttons into one vertical LinearLayout, which becomes the content. A button tap goes to the
 * shared button listener if one is set, otherwise to that button's own listener, otherwise it
 * dismisses when dismissOnAction holds. Button taps and the content's measuring read the Builder's
 * buttonListener, dismissOnAction and maxHeight when they run, so changing the Builder after
 * create() still changes those dialogs.
 */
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
 * negative and a positive button, in the middle of the screen or along its bottom.
 */
public class ThingCommonDialog extends Dialog implements IThingCommonDialog {

    /**
     * Private, so only Builder.create() makes instances and every dialog gets its content and
     * window settings there.
     */
    private ThingCommonDialog(Context context) {
        super(context);
    }

    /** The Android dialog that shows it. */
    public Dialog getRealDialog() {
        // The dialog is itself a Dialog, so this hands back the same object for callers that hold
        // only the interface.
        return this;
    }

    @Override
    public void setOnDismissListener(IThingCommonDialog.OnDismissListener listener) {
        // The cast gives the lambda its target type and sends the call to Dialog's own overload.
        // The wrapper passes this dialog to the interface listener, and a null listener clears the
        // platform one.
        setOnDismissListener(listener == null ? null : (DialogInterface.OnDismissListener) d -> listener.onDismiss(this));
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
        /**
         * In pixels; 0 (the default) or less leaves the custom view's height uncapped.
         */
        private int maxHeight;
        private CharSequence positiveText;
        private IThingCommonDialog.OnClickListener positiveListener;
        private CharSequence negativeText;
        private IThingCommonDialog.OnClickListener negativeListener;
        private boolean dismissOnAction = true;
        /**
         * Wins over both per-button listeners and over dismissOnAction, and it gets 0 or 1 rather
         * than the DialogInterface constants.
         */
        private IThingCommonDialog.OnClickListener buttonListener;
        private int buttonsOrientation = LinearLayout.HORIZONTAL;
        private boolean showCloseButton;
        /**
         * NO_GRAVITY means the message TextView keeps its own default gravity.
         */
        private int messageGravity = android.view.Gravity.NO_GRAVITY;
        private IThingCommonDialog.OnDismissListener dismissListener;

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

        /** A negative button that closes the dialog (unless a button listener is set). */
        public Builder setNegativeButton(CharSequence text) {
            return setNegativeButton(text, null);
        }

        /** A negative button; without a listener it closes the dialog, a listener closes it itself. */
        public Builder setNegativeButton(CharSequence text, IThingCommonDialog.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Whether a button without a listener closes the dialog (a listener always closes it itself). */
        public Builder setDismissOnAction(boolean dismiss) {
            this.dismissOnAction = dismiss;
            return this;
        }

        /** One listener for both buttons: which is 0 for the positive button, 1 for the negative one. */
        public Builder setOnButtonClickListener(IThingCommonDialog.OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        /** How two buttons stand: LinearLayout.HORIZONTAL (side by side) or VERTICAL. */
        public Builder setDoubleButtonsOrientation(int orientation) {
            this.buttonsOrientation = orientation;
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            this.showCloseButton = show;
            return this;
        }

        /** How the message's lines stand (a Gravity value). */
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setOnDismissListener(IThingCommonDialog.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and new views, but customView is the same object each
         * time, and a View can have only one parent, so a second create() with the same custom
         * view throws.
         */
        public ThingCommonDialog create() {
            final ThingCommonDialog dialog = new ThingCommonDialog(context);
            // The platform requires window features to be requested before setContentView, so this
            // must stay ahead of it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // A null or empty title adds no view at all, so the message moves to the top.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                if (messageGravity != android.view.Gravity.NO_GRAVITY) messageView.setGravity(messageGravity);
                root.addView(messageView);
            }
            if (customView != null) {
                FrameLayout content = new FrameLayout(context) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        if (maxHeight > 0) {
                            // Replaces whatever spec the parent gave with AT_MOST maxHeight. With
                            // maxHeight 600, content wanting 900 px is measured 600 high and
                            // content wanting 300 stays 300, because the child also gets at most
                            // 600.
                            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                        }
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                };
                content.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                root.addView(content);
            }
            if (showCloseButton) {
                TextView close = new TextView(context);
                close.setText("\u00d7");
                close.setGravity(Gravity.END);
                close.setOnClickListener(v -> dialog.dismiss());
                // Index 0 puts the mark above the title and everything else added so far. Its
                // dismiss() bypasses the button listeners, but a dismiss listener still hears it.
                root.addView(close, 0);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(buttonsOrientation);
            // The negative button is added first, so it sits left in a horizontal row or on top in
            // a vertical one. Its shared-listener index is 1, while its own listener gets
            // BUTTON_NEGATIVE.
            addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, 1);
            addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, 0);
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            // Set only when given, so a dialog built without one keeps the platform's default of
            // no dismiss listener.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Without fromBottom the window keeps the platform dialog's centred position.
            if (fromBottom && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        private void addButton(LinearLayout root, ThingCommonDialog dialog, CharSequence text,
                               IThingCommonDialog.OnClickListener listener, int which, int index) {
            // Only null skips the button; an empty string still adds an empty, tappable button.
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                // Example: with a shared listener and a positive listener both set, a tap on the
                // positive button calls the shared listener with index 0. The positive listener is
                // never called and nothing dismisses the dialog.
                if (buttonListener != null) {
                    buttonListener.onClick(dialog, index);
                } else if (listener != null) {
                    listener.onClick(dialog, which);
                } else if (dismissOnAction) {
                    dialog.dismiss();
                }
            });
            root.addView(button);
        }

        public ThingCommonDialog show() {
            // Returns the shown dialog so the caller can dismiss it or inspect it later.
            ThingCommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
