/*
 * Shows a non-cancelable framework DialogFragment that explains a permission request and passes
 * the user's choice to InnerRationaleCallbacks. An instance is built either from a RationaleBean,
 * which supplies the theme, button texts and message for an AlertDialog, or from a ready-made
 * Dialog that is shown as given. A positive click reports acceptance and any other click reports
 * denial; the dialog then dismisses itself. The context, bean and callbacks exist only in fields
 * set by the constructors, not in fragment arguments.
 */
package com.calverex.utilscore.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;

/**
 * DialogFragment to show rationale for requesting a permission.
 */
@SuppressLint("ValidFragment")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RationaleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "RationaleDialogFragment";

    // Rationale dialog.
    private Dialog dialog;

    // Callbacks after the user interacts with the rationale dialog.
    private InnerRationaleCallbacks callbacks;
    private RationaleBean rationale;
    /**
     * This context, not the host activity, builds the AlertDialog.
     */
    private Context context;

    /**
     * Leaves dialog, bean, callbacks and context all null.
     */
    public RationaleDialogFragment() {


    }


    public static RationaleDialogFragment newInstance(Context context, RationaleBean rationale, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragment(context, rationale, callbacks);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button counts as acceptance; the negative button and any other value
        // report denial.
        if (i == Dialog.BUTTON_POSITIVE) {
            if (callbacks != null) {
                callbacks.onRationaleAccepted();
            }
        } else {
            if (callbacks != null) {
                callbacks.onRationaleDenied();
            }
        }
        // Dismisses after the callback, whichever button was pressed.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // If a Dialog is provided, use it instead.
        if (dialog != null) {
            // A supplied dialog is returned unchanged, so the non-cancelable setting, button texts
            // and this click listener are not applied to it.
            return dialog;
        }
        // With the fragment non-cancelable, back presses and outside touches do not close it; only
        // the buttons do.
        setCancelable(false);
        AlertDialog.Builder builder = null;
        // A theme id of 0 or less falls back to the builder's default theme.
        if (rationale != null && rationale.getmTheme() > 0) {
            builder = new AlertDialog.Builder(context, rationale.getmTheme());
        } else {
            builder = new AlertDialog.Builder(context);
        }
        // The default bean is created after the builder is chosen, so its theme never applies.
        if (rationale == null) {
            rationale = new RationaleBean(context);
        }
        return builder
                .setCancelable(false)
                .setPositiveButton(rationale.getmPositiveButtonText(), this)
                .setNegativeButton(rationale.getmNegativeButtonText(), this)
                .setMessage(rationale.getRationaleText())
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Below API 26 the dialog is always shown. From API 26 on, it is silently skipped when the
     * manager's state is saved, and no callback fires.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            show(manager, tag);
        } else {
            if (!manager.isStateSaved()) {
                show(manager, tag);
            }
        }
    }

    public RationaleDialogFragment(Context context, RationaleBean rationale, InnerRationaleCallbacks callbacks) {
        this.rationale = rationale;
        this.callbacks = callbacks;
        this.context = context;
    }

    public static RationaleDialogFragment newInstance(Context context, Dialog dialog, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragment(context, dialog, callbacks);
    }

    public RationaleDialogFragment(Context context, Dialog dialog, InnerRationaleCallbacks callbacks) {
        this.dialog = dialog;
        this.callbacks = callbacks;
        this.context = context;

    }


}
