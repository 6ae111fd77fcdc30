/*
 * Builds and shows choice dialogs through FamilyDialog and returns the shown Dialog, or null when
 * the context is neither an Activity nor a Service. showChooseDialog sends a two-entry items array
 * to a confirm/cancel dialog, where items[0] labels cancel and items[1] labels confirm. Any other
 * length becomes a list of text entries. The caller's SingleChooseListener receives the chosen
 * index, and its boolean return is handed back to the dialog as the click result.
 */
package com.calverex.smart.personal.account.security.plug.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentMultiTextManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;

/**
 * 移除提示的对话框工具类
 */
public class RemoveTipDialogUtil {

    /**
     * items must be non-null. With exactly two entries, isBottomDialog is ignored and the
     * two-button layout is always used.
     */
    public static Dialog showChooseDialog(
            Context context, String title, String tip, String[] items, boolean isBottomDialog, SingleChooseListener listener
    ) {
        if (context == null || (!(context instanceof Activity) && !(context instanceof Service))) {
            return null;
        }
        if(items.length == 2){
            return showConfirmAndCancelDialog(context, title, tip, items, listener);
        }
        ITitleManager titleManager = null;
        if (isBottomDialog) {
            // Bottom dialogs show a title block only when title or tip is set, and then always in
            // title-and-tip form. When both are empty, the null title manager is reported to the
            // content manager through its third argument.
            if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
                titleManager = new TitleAndTipManager(context, title, tip, false);
            }
        } else {
            // Non-bottom dialogs always get a title block. When both strings are set, both are
            // shown; otherwise the non-empty one is used, so an empty title with tip "x" shows "x"
            // as the title.
            if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
                titleManager = new TitleAndTipManager(context, title, tip, false);
            } else {
                String showTitle = !TextUtils.isEmpty(title) ? title : tip;
                titleManager = new TitleManager(context, showTitle, false);
            }
        }

        return FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .ContentBuild(new ContentMultiTextManager(context, items, titleManager == null, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (listener != null) {
                            // The click data is cast to the chosen index, and the listener's
                            // answer becomes the confirm result. With no listener, true is
                            // returned.
                            return listener.onChoose((int) data);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // Cancel in the list dialog always returns true and never reaches the
                        // listener.
                        return true;
                    }
                }))
                .isFromBottom(isBottomDialog)
                .CancelBuild(false)
                .build()
                .show(context);

    }

    /**
     * Two-button variant: cancel reports index 0 and confirm reports index 1 to the listener,
     * matching the positions of their labels in items.
     */
    private static Dialog showConfirmAndCancelDialog(Context context, String title, String tip, String[] items, SingleChooseListener listener) {
        if (context == null || (!(context instanceof Activity) && !(context instanceof Service))) {
            return null;
        }

        ITitleManager titleManager = null;
        IFooterManager footerManager = null;

        // A title block appears only when title or tip is non-empty. Unlike the non-bottom list
        // dialog, the title manager may stay null here.
        if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
                titleManager = new TitleAndTipManager(context, title, tip, false);
            } else {
                String showTitle = !TextUtils.isEmpty(title) ? title : tip;
                titleManager = new TitleManager(context, showTitle, false);
            }
        }

        String okButtonText = items[1];
        String cancelButtonText = items[0];
        BooleanConfirmAndCancelListener onConfirmAndCancelListener = new BooleanConfirmAndCancelListener() {

            @Override
            public boolean onCancel(Object data) {
                if (listener == null) {
                    return true;
                }
                return listener.onChoose(0);
            }

            @Override
            public boolean onConfirm(Object data) {
                if (listener == null) {
                    return true;
                }
                return listener.onChoose(1);
            }
        };

        // Footer choice: two non-empty labels give confirm and cancel buttons, exactly one gives a
        // single confirm button built from items[1], and none gives no footer. For example, {"",
        // "OK"} shows one OK button.
        if (!TextUtils.isEmpty(okButtonText) || !TextUtils.isEmpty(cancelButtonText)) {
            if (TextUtils.isEmpty(okButtonText) || TextUtils.isEmpty(cancelButtonText)) {
                footerManager = new FooterConfirmManager(context, onConfirmAndCancelListener, okButtonText);
            } else {
                footerManager = new FooterConfirmAndCancelManager(context, cancelButtonText, okButtonText, onConfirmAndCancelListener);
            }
        }

        return FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(footerManager)
                .CancelBuild(false)
                .setPadWidthFactor(1.0f)
                .build()
                .show(context);
    }

    /**
     * 选择对话框选择监听
     */
    public interface SingleChooseListener {
        /**
         * Receives the tapped index, which is 0 or 1 in the two-button dialog. The returned value
         * is passed back to the dialog as the click result.
         */
        boolean onChoose(int which);
    }
}
