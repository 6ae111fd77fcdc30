/*
 * Presents the ONVIF settings list for one camera. A CameraOnVifPresenter, built with this
 * activity as context and view, handles switch toggles and row clicks. When the presenter needs a
 * sub-page, it calls gotoActivityWithResult, and onActivityResult maps the returning request code
 * back to a presenter action. The mode and authentication pages always trigger a data refresh. The
 * password page triggers opening ONVIF only when it returns RESULT_OK.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Onvif设置
 */
@ThingPageRoute(path = "camera_onvif")
public class CameraOnVifActivity extends BaseListActivity implements ICameraOnVifView {

    /**
     * These three request codes tell onActivityResult which sub-page has returned. They must stay
     * distinct from each other.
     */
    public static final int BACK_COD_CHANGE_PSW = 30001;
    public static final int BACK_COD_CHANGE_MODE = 30002;
    public static final int BACK_COD_CHANGE_AUTHENTICATION = 30003;
    /**
     * Package-private and unguarded in onActivityResult, so a result must not arrive before
     * onCreate has set it.
     */
    CameraOnVifPresenter mPresenter;

    public static Intent cameraOnVifActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraOnVifActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens whatever the resultCode. For example, request 30002 with
        // RESULT_CANCELED still calls refreshData.
        if (requestCode == BACK_COD_CHANGE_MODE) {
            mPresenter.refreshData();
        } else if (requestCode == BACK_COD_CHANGE_AUTHENTICATION){
            mPresenter.refreshData();
        }else if (resultCode == RESULT_OK) {
            if (requestCode == BACK_COD_CHANGE_PSW) {
                mPresenter.openOnVif();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraOnVifPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif);
    }

    @Override
    public void gotoActivityWithResult(Intent onVifChangePwdActivity, int backCodChangePsw) {
        // Starts the sub-page for a result, so its code comes back through onActivityResult above.
        ActivityUtils.startActivityForResult(this, onVifChangePwdActivity, backCodChangePsw, 0, false);
    }

    @Override
    public void onSwitched(String id, boolean isCheck) {
        // Passes a switch row's id and new state to the presenter's onSwitch.
        mPresenter.onSwitch(id, isCheck);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        //ignore
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }
}
