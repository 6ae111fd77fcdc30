/*
 * Declares one factory per dialog kind, plus one for toasts. Each factory reads its texts, flags
 * and listeners from a DialogBuilder and answers in a Response wrapper.
 */
package com.calverex.smart.ipc.panel.api.dialog.service;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IToast;

/** Makes the camera screens' dialogs and toasts from a DialogBuilder. */
public interface ICameraDialogMicroService {
    Response<IDialog> getConfirmAndCancelDialog(@NonNull DialogBuilder builder);

    Response<IDialog> getConfirmDialog(@NonNull DialogBuilder builder);

    /**
     * Takes a String builder, so the input listener hears the typed text as a String.
     */
    Response<IDialog> getInputDialog(@NonNull DialogBuilder<String> builder);

    /**
     * The items are passed separately because DialogBuilder has no field for them.
     */
    Response<IDialog> getListChooseDialog(@NonNull DialogBuilder builder, String[] items);

    Response<IDialog> getLoadingDialog(@NonNull DialogBuilder builder);

    Response<IProgressDialog> getProgressDialog(@NonNull DialogBuilder builder, boolean showProgressTxt);

    Response<IToast> getToast();
}
