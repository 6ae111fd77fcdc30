/*
 * Declares one method per camera dialog kind. Each takes the texts, the cancelable and
 * dismissOnPause flags and a listener as plain parameters instead of a DialogBuilder.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;

/** The camera screens' dialogs, each made from its texts, its flags and its click listener. */
public interface ICameraDialogInterface {
    IDialog getConfirmAndCancelDialog(Context activity, String title, String message, String btnOk, String btnDel,
                                      boolean cancelable, boolean dismissOnPause, DialogBuilder.DialogClick listener);

    /**
     * Same as the method above, with a colour for each of the two buttons given as an int.
     */
    IDialog getConfirmAndCancelDialog(Context activity, String title, String message, String btnOk, String btnErr,
                                      int okColor, int errColor, boolean cancelable, boolean dismissOnPause,
                                      DialogBuilder.DialogClick listener);

    IDialog getConfirmDialog(Context activity, String title, String message, String btnOk, boolean cancelable,
                             boolean dismissOnPause, DialogBuilder.DialogClick listener);

    /**
     * The listener receives the typed text as a String when confirm is pressed.
     */
    IDialog getInputDialog(Context activity, String title, String hide, String message, String okTitle, String errTitle,
                           boolean cancelable, boolean dismissOnPause, DialogBuilder.InputDialogClick<String> click);

    IDialog getLoadingDialog(Context base, String title, String message, boolean cancelable, boolean dismissOnPause);

    /**
     * Returns an IProgressDialog, so the caller can keep updating the progress after showing it.
     */
    IProgressDialog getProgressDialog(Context base, String counterText, boolean sticky, boolean cancelable,
                                      boolean dismissOnPause, DialogBuilder.DialogClick listener);

    /**
     * The listener's item callback receives the clicked item's index and a String item.
     */
    IDialog getSingleChooseDialog(Context base, String title, String message, String[] textItems, boolean cancelable,
                                  boolean dismissOnPause, DialogBuilder.DialogItemClick<String> listener);
}
