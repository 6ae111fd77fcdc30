/*
 * Builds and shows a platform AlertDialog from the parts the Builder collects: a title, one or
 * more contents (text field, custom view or list), footer buttons and the cancel and position
 * flags. show applies each part to an AlertDialog.Builder in a fixed order, then creates the
 * dialog, sets its window and shows it. The footer is handed a reader of the text field, so
 * confirm gets the text as typed. The Back key closes the dialog only when both cancel flags are
 * true, while touching outside follows cancelable alone.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;

/** The UI kit's dialog, put together from a title part and a footer part. */
public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public AlertDialog show(Context context) {
        // Back cancels only when both flags are true. For example, CancelBuild(true) with
        // BackCancelBuild(false) passes false here.
        AlertDialog.Builder b = new AlertDialog.Builder(context).setCancelable(builder.cancelable && builder.backCancelable);
        if (builder.title != null) builder.title.apply(b);
        // Each content kind set is applied in turn. Since setView keeps one view, a custom view
        // replaces the text field when both are given.
        if (builder.content != null) builder.content.apply(b);
        if (builder.customContent != null) builder.customContent.apply(b);
        if (builder.multiText != null) builder.multiText.apply(b);
        // The listener consumes every Back key event, so Back stays blocked even once touching
        // outside is allowed below. Other keys pass through.
        if (!builder.backCancelable) b.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        if (builder.footer != null) {
            // The method reference reads the field when confirm is clicked, not now. With no text
            // field, the footer gets null instead.
            ContentInputManager content = builder.content;
            builder.footer.apply(b, content == null ? null : content::getText);
        }
        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        // The window may be null, so it is checked before the dialog is moved to the bottom.
        if (builder.fromBottom && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /**
     * Both cancel flags start true. Each setter returns this for chaining, and a second
     * ContentBuild of the same kind replaces the first.
     */
    public static class Builder {
        private ITitleManager title;
        private IFooterManager footer;
        private ContentInputManager content;
        private ContentCustomManager customContent;
        private ContentMultiTextManager multiText;
        private boolean fromBottom;
        private boolean cancelable = true;
        private boolean backCancelable = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(ITitleManager title) {
            this.title = title;
            return this;
        }

        public Builder ContentBuild(ContentInputManager content) {
            this.content = content;
            return this;
        }

        public Builder ContentBuild(ContentCustomManager content) {
            this.customContent = content;
            return this;
        }

        public Builder ContentBuild(ContentMultiTextManager content) {
            this.multiText = content;
            return this;
        }

        /** The share of a pad's screen width the dialog takes (the window's own width here). */
        public Builder setPadWidthFactor(float factor) {
            return this;
        }

        /** Whether the content keeps a space around it (the window's own padding here). */
        public Builder hasSpace(boolean hasSpace) {
            return this;
        }

        /** Shows the dialog at the bottom of the screen. */
        public Builder isFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder FooterBuild(IFooterManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder BackCancelBuild(boolean backCancelable) {
            this.backCancelable = backCancelable;
            return this;
        }

        /**
         * The dialog keeps this builder itself, so changes made to it after build show up in a
         * later show.
         */
        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
