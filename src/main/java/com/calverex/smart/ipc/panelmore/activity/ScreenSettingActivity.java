/*
 * Hosts the screen settings list and forwards toggle and slider changes to a
 * ScreenSettingPresenter created in onCreate for the device in mDevId. Both kinds of change go
 * through resetDpValue, and the argument type picks the overload: a boolean for switches and an
 * int for sliders. Clicks and check events do nothing here, there is no refresh on resume, and
 * onDestroy is passed on to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_screen_set")
public class ScreenSettingActivity extends BaseListActivity {

    private String TAG = ScreenSettingActivity.class.getSimpleName();
    private ScreenSettingPresenter presenter;

    /**
     * Uses the same intent shape as the other setting screens, with the camera id under
     * "extra_camera_uuid".
     */
    public static Intent gotoScreenSettingActivityIntent(String cameraUuid, Context context) {
        Intent dateStorage = new Intent(context, ScreenSettingActivity.class);
        dateStorage.putExtra("extra_camera_uuid", cameraUuid);
        return dateStorage;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_screen_set);
    }


    @Override
    public void onClick(String key) {

    }

    @Override
    public void onChecked(String key, boolean isChecked) {

    }

    @Override
    public void onSwitched(String key, boolean isChecked) {
        if (presenter != null) {
            presenter.resetDpValue(key, isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is read only after super.onCreate has run; callbacks that arrive before this line
        // see a null presenter and are dropped.
        presenter = new ScreenSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        if (presenter != null) {
            // The slider value goes to the int overload of resetDpValue, and the base class
            // handler is not called here.
            presenter.resetDpValue(key, progress);
        }
    }
}
