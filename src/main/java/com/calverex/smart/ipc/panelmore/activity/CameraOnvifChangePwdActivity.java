/*
 * Provides the ONVIF password change form for one camera. onCreate reads the force flag from the
 * intent, inflates the layout, wires the toolbar, the two password fields and a debounced submit
 * button, and then creates a CameraOnVifChangePwdPresenter. On submit, the presenter pulls the
 * passwords back through getCurrentPwd and getNewPwd. When the change succeeds, it calls
 * changeSucc, which returns RESULT_OK to the caller. In forced mode, the current-password row is
 * hidden and a fixed value stands in for it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifChangePwdPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class CameraOnvifChangePwdActivity extends BaseCameraActivity implements ICameraOnvifChangePwdView {
    /**
     * Intent extra key for the boolean that selects forced mode.
     */
    private static final String EXTRA_FORCE_CHANGE_PW = "extra_force_change_pw";
    CameraOnVifChangePwdPresenter mPresenter;
    InputPassLayout etCurrentPass;
    InputPassLayout etNewPass;
    /**
     * Stays false unless the launching intent sets the extra. It must be read before initView,
     * which hides a row based on it.
     */
    private boolean isForceChangePw = false;

    public static Intent gotoOnvifChangePwdActivity(Context context, String devId, boolean isForcePw) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra(EXTRA_FORCE_CHANGE_PW, isForcePw);
        return intent;
    }

    private void initView() {
        initToolbar();
        setTitle(getString(R.string.ipc_settings_onvif_change_pwd));
        setDisplayHomeAsUpEnabled(null);
        etCurrentPass = (InputPassLayout) findViewById(R.id.input_current_pass_layout);
        etNewPass = (InputPassLayout) findViewById(R.id.input_new_pass_layout);
        // preventRepeatedClick wraps the listener to damp rapid repeat taps on the submit button.
        ViewUtil.preventRepeatedClick(findViewById(R.id.tv_change_pass), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click can only arrive after onCreate has assigned mPresenter, since that
                // happens straight after initView.
                mPresenter.changePwd();
            }
        });

        // In forced mode the user is never asked for the current password; getCurrentPwd supplies
        // it instead.
        if (isForceChangePw) {
            findViewById(R.id.ll_current_pass).setVisibility(View.GONE);
        }
    }

    @Override
    public void changeSucc() {
        // RESULT_OK is what the ONVIF settings page checks before calling openOnVif.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initView, so the hidden row and getCurrentPwd both see
        // the final value.
        isForceChangePw = getIntent().getBooleanExtra(EXTRA_FORCE_CHANGE_PW, false);
        setContentView(R.layout.activity_on_vif_change_pwd);
        initView();
        mPresenter = new CameraOnVifChangePwdPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getCurrentPwd() {
        // In forced mode this returns the fixed literal and ignores the hidden field; otherwise it
        // returns the typed text.
        return isForceChangePw ? "admin" : etCurrentPass.getInputText();
    }

    @Override
    public String getNewPwd() {
        return etNewPass.getInputText();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
