/*
 * Shows a confirm-or-refuse dialog for joining a home, either by a share code or by a home id,
 * hands the choice to the invitation model, and turns the model's result messages into listener
 * callbacks and toasts. The Builder's with() must run first, because every other setter writes
 * into the instance it creates; show() then checks the activity and home id and opens the dialog.
 * The model gets a SafeHandler that wraps this class as its callback, so its results arrive in
 * handleMessage. The haveAction flag is shared between action and the dismiss listener, so that
 * closing the dialog without starting a request reports onDoNothing. When a share code is set, the
 * clipboard is overwritten once the dialog is shown.
 */
package com.calverex.smart.family.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.family.main.model.impl.FamilyInvitationModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

public final class InvitationDialog implements Handler.Callback {

    /**
     * This id is sent on the home-id path, passed to every listener callback, and used when
     * switching the current family; checkParams rejects negative values.
     */
    private long homeId;
    private String homeName;
    /**
     * When this is non-empty, accept and refuse take the share-code path instead of the home-id
     * path.
     */
    private String invitationCode;
    /**
     * This is non-null only between show() and dismissSelf(), which sets it back to null.
     */
    private Dialog dialog;

    /**
     * The activity is held weakly. dismissSelf sets this reference itself to null, so readers must
     * check both the reference and get().
     */
    private WeakReference<Activity> context;
    private IFamilyInvitationModel model;

    private InvitationResultListener listener;
    /**
     * The default of true means a successful accept opens the home tab and switches the current
     * family, unless the Builder turns it off.
     */
    private boolean switchFamilyWhenAccept = true;

    /**
     * Set before an accept request starts, on either path. The dismiss listener reads it to
     * decide whether to report onDoNothing.
     */
    private boolean haveAction;

    private static final String IS_EXIST_ALREADY = "USER_IS_IN_FAMILY_GROUP";
    private static final String TAG = "InvitationDialog";

    private InvitationDialog(Activity activity) {
        context = new WeakReference<>(activity);
        // The model's results come back through this handler into handleMessage below.
        model = new FamilyInvitationModel(activity, new SafeHandler(activity, this));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A share code takes priority over homeId. On the code path haveAction is set only on accept,
     * so dismissing after refuse reports onDoNothing.
     */
    private void action(boolean accept) {
        if (!TextUtils.isEmpty(invitationCode)) {
            haveAction = accept;
            joinFamilyByCode(accept);
        } else {
            haveAction = true;
            // The loading indicator is shown only on the home-id path; the first line of
            // handleMessage hides it for any result message.
            ProgressUtil.showLoading(context.get(), "");
            model.processInvitation(homeId, accept);
        }
    }

    private void clearClipboard() {
        Context appContext = MicroContext.getApplication();
        ClipboardManager cbm = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != cbm) {
            try {
                // The current clip is replaced with a plain-text single space. Any exception from
                // the clipboard service is ignored, so a failure here never stops the dialog from
                // showing.
                cbm.setPrimaryClip(ClipData.newPlainText(null, " "));
            } catch (Exception ignored) {
            }
        }
    }


    private void goToNewFamily() {
        // 跳转首页
        Activity activity = ActivityStackUtil.getForeActivity();
        if (null == activity) {
            return;
        }
        UrlRouter.execute(activity, "thingsmart://home?tab=thing_device");

        // The family service is looked up at run time; if it is not registered, the app navigates
        // but the current family is not switched.
        AbsFamilyService microService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != microService) {
            microService.shiftCurrentFamily(homeId, homeName);
        }
    }

    private void joinFamilyByCode(boolean accept) {
        // 加入家庭
        if (accept) {
            // No dialog dismissal happens here; the outcome arrives later as a message to
            // handleMessage.
            model.processInvitationByShareCode(invitationCode);
        } else {
            // Refusing by code sends no request. Because haveAction is false on this path, the
            // dismiss listener reports onDoNothing.
            dismissSelf();
        }
    }

    private void show() {
        L.i(TAG, "InvitationDialog show is called hom");
        // A second show() while the dialog is visible is ignored, so no second dialog or dismiss
        // listener is created.
        if (null != dialog && dialog.isShowing()) {
            return;
        }

        // String.format writes a null homeName as the text "null".
        String message = String.format(context.get().getString(R.string.invitation_confirm_detail), homeName);
        String title = context.get().getString(R.string.invitation_confirm);
        String negative = context.get().getString(R.string.invitation_refuse);
        String positive = context.get().getString(R.string.invitation_accept);

        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context.get(), title, message, positive, negative, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                action(true);
            }

            @Override
            public void onCancelClick() {
                action(false);
            }
        });

        if (null != dialog) {
            // This runs on every dismissal, including back-press and dismissSelf. It reports
            // onDoNothing only if no accept request was started, for example after refusing by
            // code or closing the dialog without a choice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!haveAction) {
                        if (listener != null) {
                            listener.onDoNothing();
                        }
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(invitationCode)) {
            clearClipboard();
        }
    }

    /**
     * Clears context along with the dialog. After this, handleMessage cases that call
     * context.get() without checking context would throw a NullPointerException.
     */
    public void dismissSelf() {
        L.i(TAG, "dismissSelf is called --");
        // When dialog is already null, context is left untouched.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
            context = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        ProgressUtil.hideLoading();
        // msg.obj may be null, which is why every case checks result before reading it.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // With 100, the accept succeeded: the listener gets onAcceptSuccess(homeId) before the
            // optional navigation and family switch.
            case 100:
                //接受成功
                if (null != listener) {
                    listener.onAcceptSuccess(homeId);
                }
                if (switchFamilyWhenAccept) {
                    goToNewFamily();
                }
                break;
            case -100: {
                //接受失败
                if (null != listener) {
                    listener.onAcceptFailed(homeId);
                }
                // The toast text is result.obj cast to String, and it is shown only while the
                // activity reference still exists.
                if (null != result && null != context && null != context.get()) {
                    ToastUtil.showToast(context.get(), (String) result.obj);
                }
            }
            break;
            case 102: {
                //拒绝失败
                if (null != listener) {
                    listener.onRejectFailed(homeId);
                }
                if (null != result && null != context && null != context.get()) {
                    ToastUtil.showToast(context.get(), (String) result.obj);
                }
            }
            break;
            case -102: {
                //拒绝成功
                if (null != listener) {
                    listener.onRejectSuccess(homeId);
                }
            }
            break;
            // This case shows result.getError() instead of result.obj.
            case -111:
                if (null != result) {
                    ToastUtil.showToast(context.get(), result.getError());
                }
                break;
        }
        // The return value is always false, for every message code.
        return false;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * with() must be called before any other setter. Until then invitationDialog is null, and
     * homeId(), shareCode() and the others would throw.
     */
    public static final class Builder {

        private InvitationDialog invitationDialog;

        private Builder() {

        }

        public Builder with(@NonNull Activity activity) {
            invitationDialog = new InvitationDialog(activity);
            return this;
        }

        public Builder homeId(long homeId) {
            invitationDialog.homeId = homeId;
            return this;
        }

        public Builder homeName(String homeName) {
            invitationDialog.homeName = homeName;
            return this;
        }

        public Builder shareCode(String invitationCode) {
            invitationDialog.invitationCode = invitationCode;
            return this;
        }

        public Builder listener(InvitationResultListener listener) {
            invitationDialog.listener = listener;
            return this;
        }

        public Builder switchFamilyWhenAccept(boolean switchFamilyWhenAccept) {
            invitationDialog.switchFamilyWhenAccept = switchFamilyWhenAccept;
            return this;
        }

        private boolean checkParams() {
            // For example, homeId -1 fails here, and so does an activity that is already
            // finishing; either makes show() return null.
            return invitationDialog.homeId >= 0 && invitationDialog.context != null
                    && invitationDialog.context.get() != null && !invitationDialog.context.get().isFinishing();
        }

        /**
         * Returns the shown dialog, or null when checkParams fails, so callers must null-check the
         * result before calling isDialogShowing or dismissSelf.
         */
        public InvitationDialog show() {
            if (checkParams()) {
                invitationDialog.show();
                return invitationDialog;
            } else {
                return null;
            }
        }
    }
}
