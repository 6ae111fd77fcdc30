/*
 * Shows the camera's basic feature list as a list page run by a presenter that is built in
 * onCreate. Pause, resume and destroy are forwarded to the presenter. Each resume also refreshes
 * the list. Row clicks and switch changes go straight to the presenter, and checkbox events are
 * ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraFunctionPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_base_setting")
public class CameraFunctionActivity extends BaseListActivity {

    private CameraFunctionPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //基础功能
        initPresenter();
    }

    private void initPresenter() {
        // Built after super.onCreate, with this activity passed as both context and list view.
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    public static Intent getGotoFunctionActivityIntent(String uid, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", uid);
        return intent;
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Unlike the pause path, the base class resumes first and the presenter after it.
        super.onResume();
        mPresenter.onResume();
        // Runs on every resume, so the list is refreshed each time the screen comes back to the
        // foreground.
        mPresenter.updateSettingList();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Checkbox events do nothing on this screen.
     */
    @Override
    public void onChecked(String identity, boolean isChecked) {
    }

    @Override
    public void onClick(String identity) {
        mPresenter.onClick(identity);
    }


    @Override
    public void onSwitched(String messageType, boolean isChecked) {
        mPresenter.onSwitched(messageType, isChecked);
    }

}
