/*
 * Serves the camera panel's dialog requests by building UI-library dialogs from a DialogBuilder
 * and returning them wrapped in Response objects. Anonymous listeners bridge the library's
 * confirm, cancel and choose events back to the builder. Most results are wrapped through the
 * builder's buildDialog or buildProgressDialog; the plain confirm dialog is wrapped in a
 * DefaultDialogAdapter instead. The loading and progress dialogs are created here but never shown
 * by this code.
 */
package com.calverex.smart.camera.panelimpl.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.panelimpl.dialog.utils.ToastAdapter;
import com.calverex.smart.camera.panelimpl.dialog.view.LoadingDialog;
import com.calverex.smart.camera.panelimpl.dialog.view.ProgressDialog;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.dialog.DefaultDialogAdapter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IToast;
import com.calverex.smart.ipc.panel.api.dialog.service.ICameraDialogMicroService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class IPCDefaultDialogMircoServiceImpl implements ICameraDialogMicroService {
    @Override
    public Response<IDialog> getConfirmAndCancelDialog(@NonNull DialogBuilder builder) {
        // The custom footer path runs only when both colors are set; with just one set, the
        // default utility dialog is used and the colors are ignored. The custom dialog is built
        // from title and footer only, so builder content does not appear in it.
        if (builder.getConfirmColor() != null && builder.getCancelColor() != null) {

            // Returning the builder's boolean passes its decision back to the footer listener
            // unchanged.
            BooleanConfirmAndCancelListener listener = new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object obj) {
                    return builder.onCancel();
                }

                @Override
                public boolean onConfirm(Object obj) {
                    return builder.onConfirm();
                }
            };
            FooterConfirmAndCancelManager footer = new FooterConfirmAndCancelManager(builder.getContext(), builder.getCancel(), builder.getConfirm(), listener);
            footer.setConfirmAndCancelColor(builder.getConfirmColor(), builder.getCancelColor());
            // show(context) both displays the dialog and returns it, so the wrapped Dialog is
            // already on screen.
            Dialog dialog = FamilyDialog.Builder.create()
                    .TitleBuild(new TitleManager(builder.getContext(), builder.getTitle(), true))
                    .FooterBuild(footer)
                    .CancelBuild(true)
                    .build()
                    .show(builder.getContext());
            return new Response<>(builder.buildDialog(dialog));
        } else {
            Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(builder.getContext(), builder.getTitle(), builder.getContent(),
                    builder.getConfirm(), builder.getCancel(),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object obj) {
                            return builder.onCancel();
                        }

                        @Override
                        public boolean onConfirm(Object obj) {
                            return builder.onConfirm();
                        }
                    }
            );
            return new Response<IDialog>(builder.buildDialog(dialog));
        }
    }

    @Override
    public Response<IDialog> getConfirmDialog(@NonNull DialogBuilder builder) {
        // The cancel handler always returns true and never calls builder.onCancel, so only
        // confirmation reaches the builder.
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(builder.getContext(), builder.getTitle(), builder.getContent(),
                builder.getConfirm(), builder.getCancel(), false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object obj) {
                        return builder.onConfirm();
                    }
                }
        );
        // Wrapped directly in DefaultDialogAdapter rather than through builder.buildDialog like
        // the other dialogs.
        return new Response<IDialog>(new DefaultDialogAdapter(builder, dialog));
    }

    @Override
    public Response<IDialog> getInputDialog(@NonNull DialogBuilder<String> builder) {
        Dialog dialog = FamilyDialogUtils.showInputDialog(builder.getContext(), builder.getTitle(), "", builder.getHintTxt(), builder.getContent(), builder.getConfirm(), builder.getCancel(), new FamilyDialogUtils.SaveListener() {
            @Override
            public void onCancel() {
                builder.onCancel();
            }

            @Override
            public boolean onConfirm(String input) {
                // The builder's result is returned to the input dialog as the confirm handler's
                // return value.
                return builder.onInputConfirm(input);
            }
        });
        return new Response<IDialog>(builder.buildDialog(dialog));
    }

    @Override
    public Response<IDialog> getListChooseDialog(@NonNull DialogBuilder builder, String[] items) {
        Dialog dialog = FamilyDialogUtils.showBottomChooseDialog(builder.getContext(), builder.getTitle(), builder.getContent(), items, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {
                builder.onCancel();
            }

            @Override
            public void onChoose(int position) {
                // position indexes items directly; for example, items {"A","B","C"} with position
                // 2 passes 2 and "C" to the builder.
                builder.onItemClick(position, items[position]);
            }
        });
        // Cancelling the dialog itself, not only the cancel button, also reports onCancel to the
        // builder.
        dialog.setOnCancelListener((dialog1) -> {
            builder.onCancel();
        });
        return new Response<IDialog>(builder.buildDialog(dialog));
    }

    @Override
    public Response<IDialog> getLoadingDialog(@NonNull DialogBuilder builder) {
        LoadingDialog loadingDialog = new LoadingDialog(builder.getContext());
        // A non-empty title wins: if both title and content are set, only the title is used.
        // Content becomes the tips only when the title is empty, and with both empty neither is
        // set.
        if (!TextUtils.isEmpty(builder.getTitle())) {
            loadingDialog.setLoadingTitle(builder.getTitle());
        } else if (!TextUtils.isEmpty(builder.getContent())) {
            loadingDialog.setLoadingTips(builder.getContent());
        }
        return new Response<IDialog>(builder.buildDialog(loadingDialog));
    }

    @Override
    public Response<IProgressDialog> getProgressDialog(@NonNull DialogBuilder builder, boolean showProgressTxt) {
        ProgressDialog progressDialog = new ProgressDialog(builder.getContext());
        // The cancel control is shown only when cancel text is set, so null or "" hides it.
        if (TextUtils.isEmpty(builder.getCancel())) {
            progressDialog.isShowCancel(false);
        } else {
            progressDialog.isShowCancel(true);
        }
        // The flag is inverted: passing showProgressTxt true calls hideProgressTxt(false).
        progressDialog.hideProgressTxt(!showProgressTxt);
        progressDialog.setOnCancelListener((ProgressDialog.OnCancelListener) (dialog) -> {
            // The dialog is dismissed before the builder is told, so onCancel runs after it has
            // closed.
            dialog.dismiss();
            builder.onCancel();
        });
        return new Response<IProgressDialog>(builder.buildProgressDialog(progressDialog));
    }

    @Override
    public Response<IToast> getToast() {
        // A new ToastAdapter is made on every call; none is cached.
        return new Response<IToast>(new ToastAdapter());
    }

}
