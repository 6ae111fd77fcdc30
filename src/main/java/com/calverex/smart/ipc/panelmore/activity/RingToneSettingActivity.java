/*
 * Hosts the ringtone settings list screen and hands list events to a RingToneSettingPresenter
 * built in onCreate for the device in mDevId. Row clicks and slider changes go to the presenter.
 * onResume asks it to rebuild the list, so changes made on other screens show on return. Check and
 * switch events are ignored, and onDestroy is passed on to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.RingToneSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_ringtone_set")
public class RingToneSettingActivity extends BaseListActivity {

    private RingToneSettingPresenter presenter;

    /**
     * Builds the launch intent with the camera id under the key "extra_camera_uuid"; the caller
     * still has to start it.
     */
    public static Intent gotoRingToneSettingActivityIntent(String cameraUuid, Context context) {
        Intent dateStorage = new Intent(context, RingToneSettingActivity.class);
        dateStorage.putExtra("extra_camera_uuid", cameraUuid);
        return dateStorage;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_ringtone_set);
    }


    @Override
    public void onClick(String key) {
        if (presenter!=null){
            presenter.onClick(key);
        }
    }

    @Override
    public void onChecked(String key, boolean isChecked) {

    }

    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is read only after super.onCreate has run; the null checks in the callbacks cover
        // any event that arrives before this assignment.
        presenter=new RingToneSettingPresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.onDestroy();
        }
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        super.onProgressChanged(key, progress);
        if (presenter!=null){
            // The slider position is passed as the raw int, keyed by the row it came from, after
            // the base class has handled it.
            presenter.resetDpValue(key,progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter!=null){
            presenter.updateList();
        }
    }
}
