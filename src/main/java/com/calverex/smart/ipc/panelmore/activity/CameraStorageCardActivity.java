/*
 * initPresenter creates the presenter and sends the card check at once; the presenter's answers
 * come back through the IStorageCardView methods, which show the list, close the page or open a
 * notice. The no-card notice is held in mNoneDialog, so it is shown at most once while held and
 * can be dismissed by the presenter or on destroy; the other notices are not held. The list event
 * handlers call mStoragePresenter without a null check, so an overriding initPresenter must still
 * assign it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * The camera's storage card page (route camera_storage, as the settings list opens it): the card's state is asked
 * first; a card in use shows its space, remove and format rows, a missing, faulty or full card is said in a dialog.
 * Subclasses show other rows over the same card check (the recording settings).
 */
@ThingPageRoute(path = "camera_storage")
public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {
    protected StoragePresenter mStoragePresenter;
    private IDialog mNoneDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    protected void initPresenter() {
        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        // The card check is sent as soon as the presenter exists, before the first resume.
        mStoragePresenter.requestIsExistSDcard();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onSwitched(@NonNull String id, boolean isChecked) {
        mStoragePresenter.onSwitch(id, isChecked);
    }

    @Override
    public void onChecked(@NonNull String id, boolean isChecked) {
        mStoragePresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(@NonNull String id) {
        mStoragePresenter.onClick(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStoragePresenter != null) {
            mStoragePresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mStoragePresenter != null) {
            mStoragePresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mStoragePresenter != null) {
            mStoragePresenter.onDestroy();
        }
        // The held no-card dialog is dismissed before the window goes away.
        dismissSDCardNoneDialog();
        super.onDestroy();
    }

    /** A dialog with one button saying message; the page stays. */
    private IDialog showNotice(int messageRes) {
        // The click handler does the same for every button. If the dialog utility returns null,
        // nothing is shown and null is returned, so showSDCardNoneDialog will try again the next
        // time it is called.
        IDialog dialog = CameraDialogUtil.getInstance().getConfirmDialog(this, getString(messageRes), "",
                getString(R.string.thing_confirm), true, false, (origin, click) -> true);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void confirmSDCardFormatDialog() {
        IDialog dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_sdcard_format),
                "", getString(R.string.thing_confirm), getString(R.string.thing_cancel),
                true, false, (origin, click) -> {
                    // Only the confirm button starts the format; any other click does nothing.
                    if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        mStoragePresenter.formatSDcard();
                    }
                    return true;
                });
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void showSDCardNoneDialog() {
        // The loading indicator is hidden first, so it does not stay up behind the notice.
        hideLoading();
        // Repeated no-card reports show nothing new while a dialog is held.
        if (mNoneDialog == null) {
            mNoneDialog = showNotice(R.string.pps_no_sdcard);
        }
    }

    @Override
    public void dismissSDCardNoneDialog() {
        if (mNoneDialog != null) {
            mNoneDialog.dismiss();
            // The field is cleared so that a later no-card report can show the dialog again.
            mNoneDialog = null;
        }
    }

    @Override
    public void showSDCardErrorDialog() {
        // The error, low-space, format, timeout and format-confirm dialogs are not held, so each
        // call opens a new one.
        showNotice(R.string.ipc_sdcard_state_abnormal_tip);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        showNotice(R.string.ipc_sdcard_state_capacity_insufficient_tip);
    }

    @Override
    public void showSDCardFormat() {
        showNotice(R.string.ipc_status_sdcard_format);
    }

    @Override
    public void showTimeOutDialog() {
        showNotice(R.string.ipc_sdcard_timeout);
    }

    @Override
    public void showRecycleView() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // The presenter closes the page through this method.
        finish();
    }
}
