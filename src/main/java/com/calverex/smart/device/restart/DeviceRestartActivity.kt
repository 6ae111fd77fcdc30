/*
 * Screen for remote reboot of one device. It reads the device id from the launching intent,
 * registers a result listener with the shared DeviceRestartManager, and sends a query request
 * whose answer fills the scheduled-restart row. Tapping the immediate row asks for confirmation,
 * then sends an immediate reboot through the same manager call with a different rebootType.
 * Tapping the timer row opens the timer settings screen with the current timer bean. A bean
 * returned under request code 4 replaces it and refreshes the row. The listener shares queryCount
 * and the loading toast with the request methods, and is removed for the same device id in
 * onDestroy.
 */
package com.calverex.smart.device.restart

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "remote_reboot")
class DeviceRestartActivity : BaseActivity() {
    private var deviceID: String? = null
    private var wrapperBean: DeviceTimerWrapperBean? = null

    private var loadingToast: IThingLoadingToastController? = null
    /**
     * Counts requests sent from this screen. Every query or immediate-reboot callback resets it to
     * 0, and onError shows a toast only while it is above 0.
     */
    private var queryCount = 0

    /**
     * Callbacks from DeviceRestartManager for this device. Add, update and delete results are
     * ignored on this screen.
     */
    private val listener: IDeviceRestartResultListener = object : IDeviceRestartResultListener {
        override fun onError(errorCode: String?, error: String?) {
            loadingToast?.dismiss()
            // An error that arrives with no pending request only dismisses the loading toast.
            // Codes "1001" and "1002" each pick their own message, and any other code, including
            // null, picks the generic failure text.
            if (queryCount > 0) {
                queryCount = 0
                ThingToast.show(
                    this@DeviceRestartActivity, when (errorCode) {
                        "1001" -> getString(R.string.remote_reboot_device_offline)
                        "1002" -> getString(R.string.remote_reboot_request_timeout)
                        else -> getString(R.string.remote_reboot_immediately_failure)
                    }
                )
            }
        }

        override fun onAddTimersSuccess(ids: List<String>?) {}
        override fun onUpdateTimersSuccess() {}
        override fun onDeleteTimersSuccess() {}
        override fun onQueryTimersSuccess(dataList: List<DeviceTimerWrapperBean>?) {
            if (queryCount > 0) {
                queryCount = 0
            }
            loadingToast?.dismiss()

            // A null or empty list leaves wrapperBean unchanged and only sets the empty-timer
            // subtitle.
            if (dataList == null || dataList.isEmpty()) {
                findViewById<AdaptiveItemView>(R.id.rlTimerRestart)!!.subtitle =
                    getString(R.string.remote_reboot_timer_empty)
                return
            }

            // 远程重启全局定时只取第一条数据
            wrapperBean = dataList[0]
            // Beans taken from a query get mode 1, while a bean created locally on tap gets mode
            // 2.
            wrapperBean?.mode = 1
            setTimerRestartSubTitle()
        }

        override fun onImmediateRestartDeviceSuccess() {
            if (queryCount > 0) {
                queryCount = 0
            }

            loadingToast?.dismiss()
            ThingToast.show(
                this@DeviceRestartActivity,
                getString(R.string.remote_reboot_immediately_success)
            )
        }
    }

    private fun initData() {
        // Without this extra no listener is registered and no query is sent, so the rows keep
        // their layout defaults.
        deviceID = intent.getStringExtra("device_restart_devId")
        deviceID?.let {
            DeviceRestartManager.instance.addDeviceRestartResultListener(it, listener)
            queryDeviceTimerData()
        }
    }

    private fun initView() {
        setTitle(getString(R.string.remote_reboot))
        setDisplayHomeAsUpEnabled()

        // Created before initData runs, so queryDeviceTimerData has a toast to show.
        if (loadingToast == null) {
            loadingToast = ThingLoadingToastController.newBuilder()
        }

        findViewById<AdaptiveItemView>(R.id.rlImmediatelyRestart)!!.setOnClickListener {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this@DeviceRestartActivity,
                "",
                getString(R.string.remote_reboot_immediately_tip),
                getString(R.string.remote_reboot_immediately),
                getString(com.calverex.smart.base.R.string.cancel),
                true,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(data: Any): Boolean {
                        loadingToast?.show(this@DeviceRestartActivity)
                        // Raised so that the callback for this reboot counts as pending, which
                        // lets onError show its toast.
                        queryCount++
                        val inputParam: HashMap<String, Any?> = HashMap()
                        inputParam["rebootType"] = "immediate"
                        DeviceRestartManager.instance.deviceRestart(deviceID!!, inputParam)
                        return true
                    }

                    override fun onCancel(data: Any): Boolean {
                        return true
                    }
                })
        }

        findViewById<AdaptiveItemView>(R.id.rlTimerRestart)!!.setOnClickListener {
            // When no timer has been queried or returned yet, an empty bean with mode 2 is passed
            // to the settings screen.
            if (wrapperBean == null) {
                wrapperBean = DeviceTimerWrapperBean()
                wrapperBean?.mode = 2
            }
            Intent().apply {
                putExtra("device_timer_data", wrapperBean)
                putExtra("device_restart_devId", deviceID)
                setClass(
                    this@DeviceRestartActivity,
                    DeviceRestartTimerSettingActivity::class.java
                )
                // Inside apply, this refers to the Intent. Request code 4 is the value
                // onActivityResult checks before it reads the returned bean.
                ActivityUtils.startActivityForResult(
                    this@DeviceRestartActivity,
                    this,
                    4,
                    0,
                    false
                )
            }
        }

        // Runs last, after the loading toast and both click handlers exist.
        initData()
    }

    private fun queryDeviceTimerData() {
        queryCount++
        val inputParam: HashMap<String, Any?> = HashMap()
        inputParam["rebootType"] = "query"
        DeviceRestartManager.instance.deviceRestart(deviceID!!, inputParam)
        loadingToast?.show(this@DeviceRestartActivity)
    }

    private fun setTimerRestartSubTitle() {
        val rlTimerRestart = findViewById<AdaptiveItemView>(R.id.rlTimerRestart)!!
        // A missing or disabled timer shows the closed text. An enabled one shows the repeat text
        // that DeviceRestartUtils builds from its loops, then a space, then its time.
        rlTimerRestart.subtitle = if (wrapperBean == null || !wrapperBean!!.isStatus) {
            getString(R.string.remote_reboot_timer_close)
        } else {
            DeviceRestartUtils.setRepeatShowTime(
                this@DeviceRestartActivity,
                wrapperBean?.loops
            ) + " " + wrapperBean?.time
        }
    }

    override fun getPageName(): String {
        return "DeviceRestartActivity"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK. Other results, other request codes or a missing extra leave
        // the current bean and subtitle as they are.
        if (resultCode == -1 && requestCode == 4 && data != null) {
            val bean = data.getSerializableExtra("device_timer_data")
            if (bean != null) {
                wrapperBean = bean as DeviceTimerWrapperBean
                setTimerRestartSubTitle()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_restart)
        initToolbar()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener under the same id it was added with, so the singleton manager stops
        // calling back into this finished activity.
        deviceID?.let {
            DeviceRestartManager.instance.removeDeviceRestartResultListener(it, listener)
        }
    }
}
