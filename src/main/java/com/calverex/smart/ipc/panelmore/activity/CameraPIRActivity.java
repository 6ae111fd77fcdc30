/*
 * A list page for the PIR switch setting. A CameraPIRPresenter is built in onCreate and receives
 * every check event, along with the page's pause, resume and destroy calls, each forwarded before
 * the base class handles them. Switch and click events on the list are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraPIRPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_pir")
public class CameraPIRActivity extends BaseListActivity {
    /**
     * Set once in onCreate. Every event this page acts on goes through it.
     */
    private CameraPIRPresenter mPresenter;


    /**
     * Builds the intent that opens this page. The device id is stored under the extra_camera_uuid
     * extra, and no other extra is added.
     */
    public static Intent getGotoPIRActivityIntent(String str, Context context) {
        Intent intent = new Intent(context, CameraPIRActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate returns. This page is passed as both of the first two
        // arguments, together with the inherited mDevId.
        mPresenter = new CameraPIRPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base class destroys the page.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }

    @Override
    public void onChecked(@NonNull String code, boolean isChecked) {
        // Check events are the only list input this page acts on. The row code and its new state
        // reach the presenter unchanged.
        mPresenter.onChecked(code, isChecked);
    }

    @Override
    public void onSwitched(@NonNull String code, boolean isSwitch) {
        //no-op
    }


    @Override
    public void onClick(@NonNull String code) {
        //no-op
    }
}
