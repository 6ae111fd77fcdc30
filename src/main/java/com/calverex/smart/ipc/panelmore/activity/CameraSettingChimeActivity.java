/*
 * Shows the doorbell chime settings and forwards row clicks and volume moves to
 * CameraSettingChimePresenter. When the presenter calls showChimeRuntimDialog, a number-picker
 * dialog opens at the presenter's current chime time. Confirming shows loading and sends the
 * picked value back to the presenter. The page closes any open dialog before it opens another one
 * and when it is destroyed.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraDialogChimeRuntimeSettingBinding;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingChimePresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingBellChimeView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * The doorbell's chime settings, opened by the settings list's chime row (camera_bell_settings): the rows come from
 * the presenter; a moved volume, a clicked row and the chime time's dialog go back to it.
 */
@ThingPageRoute(path = "camera_bell_settings")
public class CameraSettingChimeActivity extends BaseListActivity implements ICameraSettingBellChimeView {
    /** The chime times the dialog offers, in seconds. */
    private static final int CHIME_TIME_MIN = 1;
    /**
     * This is the picker's upper bound, so a stored time above it is shown as 10.
     */
    private static final int CHIME_TIME_MAX = 10;

    private CameraSettingChimePresenter mPresenter;
    private AlertDialog mRuntimeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraSettingChimePresenter(this, mDevId, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        // The presenter pauses before the base class does.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The dialog is closed and the presenter destroyed before super.onDestroy, so no dialog
        // window is left on a finished page.
        hideChimeRuntimeDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_panel_setting_chime);
    }

    @Override
    public void onClick(@NonNull String code) {
        mPresenter.onClick(code);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        mPresenter.onProgressChanged(id, progress);
    }

    @Override
    public void onChecked(@NonNull String code, boolean isChecked) {
        //no-op
    }

    @Override
    public void onSwitched(@NonNull String code, boolean isSwitch) {
        //no-op
    }

    @Override
    public void showChimeRuntimDialog() {
        hideChimeRuntimeDialog();
        final CameraDialogChimeRuntimeSettingBinding binding = CameraDialogChimeRuntimeSettingBinding.inflate(getLayoutInflater());
        binding.npChimeRuntime.setMinValue(CHIME_TIME_MIN);
        binding.npChimeRuntime.setMaxValue(CHIME_TIME_MAX);
        // The presenter's time is clamped to the picker's range: 0 shows as 1, 15 shows as 10, and
        // 5 stays 5.
        binding.npChimeRuntime.setValue(Math.max(CHIME_TIME_MIN, Math.min(CHIME_TIME_MAX, mPresenter.getChimeRunTime())));
        binding.btnConfirmChimeRuntime.setOnClickListener(v -> {
            showLoading();
            // The dialog is not closed here; it stays open until hideChimeRuntimeDialog runs.
            mPresenter.setRuntimeValue(binding.npChimeRuntime.getValue());
        });
        mRuntimeDialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
    }

    @Override
    public void hideChimeRuntimeDialog() {
        if (mRuntimeDialog != null) {
            mRuntimeDialog.dismiss();
            // Cleared after dismiss so that a later call does nothing.
            mRuntimeDialog = null;
        }
    }
}
