/*
 * Builds and shows camera-panel dialogs: confirm, confirm/cancel, input, loading, progress and
 * single-choice list dialogs. Each builder method fills a DialogBuilder, asks the dialog
 * micro-service for a dialog, and passes the result through attachLifecycle, which may swap in a
 * dialog built by the builder. It then forwards dismissal to builder.onDismiss and applies the
 * cancel flags. A shared singleton also holds one loading dialog in loadingDialog, which
 * showLoadingDialog replaces and hideLoadingDialog clears.
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.panelimpl.dialog.IPCDefaultDialogMircoServiceImpl;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.ICameraDialogInterface;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.service.AbsCameraDialogMicroService;
import com.calverex.smart.ipc.panel.api.dialog.service.ICameraDialogMicroService;

/**
 * 弹窗管理
 */
public class CameraDialogUtil implements ICameraDialogInterface {

    /**
     * Lazily created shared instance; getInstance is the only place it is assigned.
     */
    private static CameraDialogUtil dialogUtil;
    private String TAG = "CameraDialogUtil";
    /**
     * The loading dialog last shown by showLoadingDialog, shared with hideLoadingDialog; null when
     * none is tracked.
     */
    private IDialog loadingDialog = null;

    /**
     * Double-checked creation: the outer null check skips the lock once the instance exists, and
     * the inner check inside the lock stops two threads that both saw null from each creating one.
     */
    public static CameraDialogUtil getInstance() {
        if (dialogUtil == null) {
            synchronized (CameraDialogUtil.class) {
                if (dialogUtil == null) {
                    dialogUtil = new CameraDialogUtil();
                }
            }
        }
        return dialogUtil;
    }

    /**
     * Resolves the dialog micro-service anew on every call through MicroServiceHelper, passing
     * IPCDefaultDialogMircoServiceImpl as the default implementation.
     */
    private ICameraDialogMicroService getService() {
        return MicroServiceHelper.create(AbsCameraDialogMicroService.class).setDefaultServiceImpl(IPCDefaultDialogMircoServiceImpl.class).getService(ICameraDialogMicroService.class);
    }

    /**
     * 确认或取消弹窗
     *
     * @param activity 页面
     * @param title    标题
     * @param message  提示
     * @param btnOk    确定按钮文案
     * @param btnDel   取消按钮文案
     * @return 有确认和取消两个按钮类型弹窗
     */
    @Override
    public IDialog getConfirmAndCancelDialog(Context activity, String title, String message, String btnOk, String btnDel, boolean cancelable, boolean dismissOnPause, final DialogBuilder.DialogClick listener) {

        // The wrapper forwards clicks to the caller's listener and returns true when no listener
        // was given, so a null listener is allowed.
        DialogBuilder builder = DialogBuilder.create(activity, DialogBuilder.TYPE.TYPE_CONFIRM_CANCEL).setTitle(title).setContent(message).setConfirm(btnOk).setCancel(btnDel).setDismissOnPause(dismissOnPause).setClickListener(new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder origin, DialogBuilder.CLICK clickType) {
                if (listener != null) {
                    return listener.onClick(origin, clickType);
                }
                return true;
            }
        });

        // Order matters: the service builds from the fully configured builder, attachLifecycle may
        // return a different dialog, and the dismiss listener and flags are then set on the dialog
        // actually returned.
        IDialog dialog = this.<IDialog>attachLifecycle(builder, getService().getConfirmAndCancelDialog(builder).getResult(), false);
        setDismissListener(dialog, builder);
        // Back-key cancel follows the argument, while cancel on touching outside is always turned
        // off.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 确认或取消弹窗
     *
     * @param activity 页面
     * @param title    标题
     * @param message  提示
     * @param btnOk    确定按钮文案
     * @param btnErr   取消按钮文案
     * @param okColor  确定按钮文字颜色
     * @param errColor 取消按钮文字颜色
     * @return 有确认和取消两个按钮类型弹窗
     */
    @Override
    public IDialog getConfirmAndCancelDialog(Context activity, String title, String message, String btnOk, String btnErr, int okColor, int errColor, boolean cancelable, boolean dismissOnPause, final DialogBuilder.DialogClick listener) {
        // Same flow as the other overload, but the builder also carries the confirm and cancel
        // text colours.
        DialogBuilder builder = DialogBuilder.create(activity, DialogBuilder.TYPE.TYPE_CONFIRM_CANCEL).setTitle(title).setContent(message).setConfirm(btnOk).setConfirmColor(okColor).setCancelColor(errColor).setCancel(btnErr).setDismissOnPause(dismissOnPause).setClickListener(new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder origin, DialogBuilder.CLICK clickType) {
                if (listener != null) {
                    return listener.onClick(origin, clickType);
                }
                return true;
            }
        });

        IDialog dialog = this.<IDialog>attachLifecycle(builder, getService().getConfirmAndCancelDialog(builder).getResult(), false);
        setDismissListener(dialog, builder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    @Override
    public IDialog getConfirmDialog(Context activity, String title, String message, String btnOk, boolean cancelable, boolean dismissOnPause, final DialogBuilder.DialogClick listener) {
        // Single-button variant: TYPE_CONFIRM with only the confirm text set.
        DialogBuilder builder = DialogBuilder.create(activity, DialogBuilder.TYPE.TYPE_CONFIRM).setTitle(title).setContent(message).setConfirm(btnOk).setDismissOnPause(dismissOnPause).setClickListener(new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder origin, DialogBuilder.CLICK clickType) {
                if (listener != null) {
                    return listener.onClick(origin, clickType);
                }
                return true;
            }
        });

        IDialog dialog = this.<IDialog>attachLifecycle(builder, getService().getConfirmDialog(builder).getResult(), false);
        setDismissListener(dialog, builder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 输入弹窗
     *
     * @param activity 页面
     * @param title    标题
     * @param hide     弹窗编辑框提示语
     * @param message  提示
     * @param okTitle  确认按钮文案
     * @param errTitle 取消按钮文案
     * @return 输入弹窗
     */
    @Override
    public IDialog getInputDialog(Context activity, String title, String hide, String message, String okTitle, String errTitle, boolean cancelable, boolean dismissOnPause, final DialogBuilder.InputDialogClick<String> click) {
        // Made with the constructor instead of DialogBuilder.create. The input click is handed
        // over as given, without a null-checking wrapper.
        DialogBuilder builder = new DialogBuilder<>(activity, DialogBuilder.TYPE.TYPE_INPUT_EDIT);
        builder.setTitle(title).setHintTxt(hide).setContent(message).setConfirm(okTitle).setCancel(errTitle).setInputDialogClick(click).setDismissOnPause(dismissOnPause);

        // The service result is cast to IDialog before attachLifecycle, which is then called with
        // its type inferred.
        IDialog dialog = (IDialog) getService().getInputDialog(builder).getResult();
        dialog = attachLifecycle(builder, dialog, false);
        setDismissListener(dialog, builder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 加载弹窗
     *
     * @param base    页面
     * @param title   标题
     * @param message 提示
     * @return 加载弹窗
     */
    @Override
    public IDialog getLoadingDialog(Context base, String title, String message, boolean cancelable, boolean dismissOnPause) {
        // The loading type sets no click listener, only title, content and dismissOnPause.
        DialogBuilder builder = DialogBuilder.create(base, DialogBuilder.TYPE.TYPE_LOADING).setTitle(title).setContent(message).setDismissOnPause(dismissOnPause);

        IDialog dialog = this.<IDialog>attachLifecycle(builder, getService().getLoadingDialog(builder).getResult(), false);
        setDismissListener(dialog, builder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 进度弹窗
     *
     * @param base        页面
     * @param counterText BTN文案
     * @param sticky      是否是加载框
     * @return 进度弹窗
     */
    @Override
    public IProgressDialog getProgressDialog(Context base, String counterText, boolean sticky, boolean cancelable, boolean dismissOnPause, final DialogBuilder.DialogClick listener) {
        // counterText becomes the cancel-button text of the progress dialog.
        DialogBuilder builder = DialogBuilder.create(base, DialogBuilder.TYPE.TYPE_PROGRESS).setDismissOnPause(dismissOnPause).setCancel(counterText).setClickListener(new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder origin, DialogBuilder.CLICK clickType) {
                if (listener != null) {
                    return listener.onClick(origin, clickType);
                }
                return true;
            }
        });

        // sticky is passed straight to the service, which decides how it is used.
        IProgressDialog dialog = getService().getProgressDialog(builder, sticky).getResult();
        // isProgress is true here, so attachLifecycle rebuilds through buildProgressDialog and
        // keeps the IProgressDialog type.
        dialog = attachLifecycle(builder, dialog, true);

        setDismissListener(dialog, builder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    /**
     * 单选列表弹窗
     *
     * @param base      页面
     * @param title     标题
     * @param message   提示
     * @param textItems 弹窗列表项内容
     * @return 列表弹窗
     */
    @Override
    public IDialog getSingleChooseDialog(Context base, String title, String message, String[] textItems, boolean cancelable, boolean dismissOnPause, final DialogBuilder.DialogItemClick<String> listener) {

        // Both callbacks are wrapped: onClick for the buttons and onItemClick for a row.
        // onItemClick passes the row index and its text, and each returns true when listener is
        // null.
        DialogBuilder builder = new DialogBuilder<>(base, DialogBuilder.TYPE.TYPE_LIST).setTitle(title).setContent(message).setDismissOnPause(dismissOnPause).setItemClick(new DialogBuilder.DialogItemClick<String>() {
            @Override
            public boolean onClick(DialogBuilder origin, DialogBuilder.CLICK clickType) {
                if (listener != null) {
                    return listener.onClick(origin, clickType);
                }
                return true;
            }

            @Override
            public boolean onItemClick(DialogBuilder origin, DialogBuilder.CLICK clickType, int idx, String data) {
                if (listener != null) {
                    return listener.onItemClick(origin, clickType, idx, data);
                }
                return true;
            }
        });

        // The item texts go to the service separately from the builder.
        IDialog dialog = this.<IDialog>attachLifecycle(builder, getService().getListChooseDialog(builder, textItems).getResult(), false);
        setDismissListener(dialog, builder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Three cases. If the service returned a dialog but dismissOnPause is unset or already
     * attached, that dialog is returned as is. If dismissOnPause is set and not yet attached, the
     * builder rebuilds it: buildDialog wraps dialog.getDialog(), buildProgressDialog wraps the
     * progress dialog. If the service returned null, the builder is asked to build from null. The
     * casts to T are unchecked.
     */
    private <T extends IDialog> T attachLifecycle(DialogBuilder builder, T dialog, boolean isProgress) {
        if (dialog != null) {
            if (builder.isDismissOnPause() && !builder.isHasAttachLifecycle()) {
                L.d(TAG, "attachLifecycle isProgress=" + isProgress);
                if (!isProgress) {
                    return (T) builder.buildDialog(dialog.getDialog());
                } else {
                    return (T) builder.buildProgressDialog((IProgressDialog) dialog);
                }
            } else {
                // Logs which of the two no-rebuild reasons applied.
                L.d(TAG, (builder.isDismissOnPause() ? "had attachLifecycle" : "don't need attachLifecycle"));
                return dialog;
            }
        } else {
            // Null from the service is logged as an error but still handed to the builder instead
            // of being returned.
            L.e(TAG, "attachLifecycle but dialog is null  with isProgress=" + isProgress);
            if (!isProgress) {
                return (T) builder.buildDialog(null);
            } else {
                return (T) builder.buildProgressDialog((IProgressDialog) null);
            }
        }
    }

    /**
     * 关闭加载dialog
     */
    public void hideLoadingDialog() {
        // Any exception thrown by the dismiss is printed and swallowed, so callers never see it.
        try {
            // A tracked dialog that is not showing is neither dismissed nor cleared. It stays
            // referenced until the next showLoadingDialog replaces it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载dialog
     *
     * @param context    上下文
     * @param msg        文案
     * @param cancelable 是否可取消
     */
    public void showLoadingDialog(final Context context, final String msg, final boolean cancelable) {
        // Precondition: the context must be an Activity, because the work has to be posted with
        // runOnUiThread. Any other context throws IllegalArgumentException.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        Activity activity = (Activity) context;
        // A finishing activity gets no dialog, and the call returns silently.
        if (activity.isFinishing()) {
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread, and otherwise queues
        // it, so creation and show always happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier loading dialog is hidden first, so at most one is tracked at a time.
                if (loadingDialog != null) {
                    hideLoadingDialog();
                }
                // Title is empty and dismissOnPause is false, so attachLifecycle returns the
                // service's dialog unchanged unless it is null.
                loadingDialog = getLoadingDialog(context, "", msg, cancelable, false);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
        });

    }

    /**
     * 设置监听
     */
    private void setDismissListener(@NonNull IDialog dialog, @NonNull DialogBuilder builder) {
        // Every dismissal of the dialog is forwarded to builder.onDismiss. The listener's own
        // parameter shadows the outer dialog and is not used.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder.onDismiss();
            }
        });
    }

}
