/*
 * Shows a non-cancelable AndroidX AppCompat dialog that explains a permission request and passes
 * the user's choice to InnerRationaleCallbacks. An instance is built from a RationaleBean that
 * supplies the theme, button texts and message, or from a ready-made Dialog that is shown as
 * given. The positive button reports acceptance, any other button reports denial, and the dialog
 * then dismisses itself. The AlertDialog takes its context from the fragment's getContext. The
 * bean and callbacks are held only in fields set by the constructors.
 */
package com.calverex.utilscore.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;

/**
 * Permission Dialog
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "RationaleDialogFragmentCompat";

    // Rationale dialog.
    private Dialog dialog;

    // Callbacks after the user interacts with the rationale dialog.
    private InnerRationaleCallbacks callbacks;
    private RationaleBean rationale;

    /**
     * Leaves dialog, bean and callbacks null; a click still dismisses the dialog without calling
     * back.
     */
    public RationaleDialogFragmentCompat() {


    }


    public static RationaleDialogFragmentCompat newInstance(RationaleBean rationale, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragmentCompat(rationale, callbacks);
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
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // If a Dialog is provided, use it instead.
        if (dialog != null) {
            // A supplied dialog is returned unchanged, without the non-cancelable setting, texts
            // or click listener.
            return dialog;
        }
        // Back presses and outside touches cannot dismiss it, so a callback comes only from a
        // button.
        setCancelable(false);
        AlertDialog.Builder builder = null;
        // A theme id of 0 or less falls back to the default theme.
        if (rationale != null && rationale.getmTheme() > 0) {
            builder = new AlertDialog.Builder(getContext(), rationale.getmTheme());
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        if (rationale == null) {
            // The default bean is built after the builder is chosen, so its theme is not used.
            rationale = new RationaleBean(getContext());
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
     * When state is already saved, the request is dropped rather than queued, and neither callback
     * runs.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {

        // Only show while the manager's state has not been saved
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    public RationaleDialogFragmentCompat(RationaleBean rationale, InnerRationaleCallbacks callbacks) {
        this.rationale = rationale;
        this.callbacks = callbacks;
    }

    public static RationaleDialogFragmentCompat newInstance(Dialog dialog, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragmentCompat(dialog, callbacks);
    }

    public RationaleDialogFragmentCompat(Dialog dialog, InnerRationaleCallbacks callbacks) {
        this.dialog = dialog;
        this.callbacks = callbacks;
    }
}
