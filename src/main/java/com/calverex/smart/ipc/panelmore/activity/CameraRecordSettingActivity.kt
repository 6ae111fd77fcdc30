/*
 * Opens a recording-settings screen that reuses the storage-card activity with its own presenter
 * and title. The screen can be reached through the route path or the static intent builder.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_record_switch")
class CameraRecordSettingActivity() : CameraStorageCardActivity() {
    override fun initPresenter() {
        // The presenter goes into the inherited mStoragePresenter field and is immediately asked
        // whether an SD card is present.
        CameraRecordSettingPresenter(this, this, mDevId).let {
            mStoragePresenter = it
            it.requestIsExistSDcard()
        }
    }

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_record_setting)
    }

    companion object {
        @JvmStatic
        fun getCameraRecordSettingActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraRecordSettingActivity::class.java)
            // The same extra key as the timing screen carries the device id.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
