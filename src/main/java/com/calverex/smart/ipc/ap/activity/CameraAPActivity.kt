/*
 * Shows a camera device's access-point (hotspot) mode and lets the user start or stop it. onCreate
 * sets up the views, creates a CameraAPPresenter, asks it for the current AP state and then
 * registers a Wi-Fi broadcast receiver. The presenter answers through the ICameraAPView callbacks
 * below, which swap the visible layouts, icons and button texts between started, not-started,
 * stopped, failed and offline states. The one action button always sends the shown SSID and typed
 * password to apmodelAction, whatever state the page is in. onDestroy unregisters the receiver and
 * then releases the presenter.
 */
package com.calverex.smart.ipc.ap.activity

import android.content.IntentFilter
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.ap.presenter.CameraAPPresenter
import com.calverex.smart.ipc.ap.utils.WifiBroadcastReceiver
import com.calverex.smart.ipc.ap.view.ICameraAPView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * @des AP 热点操作页面
 */
@ThingPageRoute(path = "camera_ap_panel")
class CameraAPActivity : BaseCameraActivity(), ICameraAPView {

    /**
     * Also returned by getPageName as this page's name.
     */
    private val TAG = "CameraAPActivity"

    private var mTxtSSID: TextView? = null
    private var mETPassword: EditText? = null
    private var mTxtAction: TextView? = null

    private var mTxtApOnline: TextView? = null
    private var mTxtApOnlineHint: TextView? = null
    private var mImgAPStatus: ImageView? = null
    private var mImgPasswordShow: ImageView? = null
    private var mLayoutUnApModel: LinearLayout? = null
    private var mPanelLayout: RelativeLayout? = null

    /**
     * Stays null until initPresenter runs in onCreate, so the ?. calls made earlier do nothing.
     */
    private var presenter: CameraAPPresenter? = null

    //判断密码是否显示
    private var isShow = false
    /**
     * Created in registerWifiReceiver, the last step of onCreate, and passed to unregisterReceiver
     * in onDestroy.
     */
    private var wifiReceiver: WifiBroadcastReceiver? = null

    private fun initView() {
        mPanelLayout = findViewById(R.id.rl_ap_panel)
        mImgAPStatus = findViewById(R.id.img_ap_mode_status)
        mLayoutUnApModel = findViewById(R.id.ll_start_ap_model)
        mTxtAction = findViewById(R.id.camera_ap_action)
        mTxtApOnline = findViewById(R.id.camera_txt_ap_online)
        mTxtApOnlineHint = findViewById(R.id.camera_txt_ap_online_hint)

        // The SSID and password views are read when the button is clicked, so it is fine that they
        // are looked up below; if either view were null, Kotlin's toString on null would send the
        // text "null".
        mTxtAction?.setOnClickListener {
            presenter?.apmodelAction(mTxtSSID?.text.toString(), mETPassword?.text.toString())
        }

        mTxtSSID = findViewById(R.id.txt_ssid)
        mImgPasswordShow = findViewById(R.id.camera_img_show_password)
        mETPassword = findViewById(R.id.camera_ap_password_et)

        // Each tap flips isShow and switches between masked and plain text, and isSelected mirrors
        // isShow so the icon can show which mode is active.
        mImgPasswordShow?.setOnClickListener {
            if (isShow) {
                isShow = false
                mETPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                isShow = true
                mETPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            mImgPasswordShow?.isSelected = isShow
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_settings_ap_mode)
        // Sets a fixed dark status bar colour to match this page.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(null)
    }

    /**
     * The order matters: views must exist before the presenter can call back into them, and the
     * presenter must exist before checkAPModel, or that call is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ap)
        initToolbar()
        initView()
        initPresenter()
        checkAPModel()
        registerWifiReceiver()
    }

    /**
     * The receiver is unregistered before the presenter is destroyed, and both happen before the
     * base class tears down.
     */
    override fun onDestroy() {
        unregisterReceiver(wifiReceiver)
        presenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * 监听wifi变化
     */
    fun registerWifiReceiver() {
        wifiReceiver = WifiBroadcastReceiver(this)
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filter)
    }

    private fun checkAPModel() {
        presenter?.checkAPModel()
    }

    private fun initPresenter() {
        presenter = CameraAPPresenter(this, mDevId, this)
    }

    /**
     * After a successful start the input layout is hidden, the hint is filled with the presenter's
     * sSid, and the button text changes to the switch-Wi-Fi label.
     */
    override fun showStartDeviceAPModelSuccess() {
        mLayoutUnApModel?.visibility = View.GONE
        mTxtApOnline?.visibility = View.VISIBLE
        mTxtApOnline?.setText(R.string.ipc_settings_ap_start_succ)
        mTxtApOnlineHint?.visibility = View.VISIBLE
        // If the presenter were null, the format argument would be null and the hint would show
        // "null".
        mTxtApOnlineHint?.text = String.format(
            resources.getString(R.string.ipc_settings_ap_start_succ_hint),
            presenter?.sSid
        )
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_online)
        mTxtAction?.text = getString(R.string.ipc_settings_ap_switch_wifi)

        //开启热点成功后，发送Wi-Fi热点连接成功事件
        CameraEventSender.sendSuccessEvent(
            mDevId,
            CameraNotifyModel.ACTION.IPC_AP_WIFI_CONNECT_SUCCESS,
            CameraNotifyModel.SUB_ACTION.NONE,
            System.identityHashCode(this)
        )
    }

    /**
     * Shows the not-started layout again, and the retry button sends the current field contents
     * through apmodelAction, just like the action button does.
     */
    override fun showStartDeviceAPModelFail() {
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_offline)
        mLayoutUnApModel?.visibility = View.VISIBLE
        mTxtAction?.text = getString(R.string.ipc_settings_ap_start)
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_settings_ap_start_failed),
            getString(R.string.ipc_settings_ap_start_failed_msg),
            getString(R.string.retry),
            getString(R.string.cancel),
            false,
            false
        ) { _, click ->
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                // The fields are read again when retry is clicked, so any edits made since the
                // failure are included.
                presenter?.apmodelAction(mTxtSSID?.text.toString(), mETPassword?.text.toString())
            }
            true
        }?.show()
    }

    /**
     * Reached after a successful stop; the button text changes to the back label.
     */
    override fun showStopDeviceAPModelSuccess() {
        mLayoutUnApModel?.visibility = View.GONE
        mTxtApOnline?.visibility = View.VISIBLE
        mTxtApOnline?.setText(R.string.ipc_settings_ap_stop_succ)
        mTxtApOnlineHint?.visibility = View.VISIBLE
        mTxtApOnlineHint?.setText(R.string.ipc_settings_ap_stop_succ_hint)
        mTxtAction?.text = getString(R.string.ipc_settings_ap_stop_succ_back)
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_online_close)
    }

    /**
     * Passes a null listener to the dialog, so its retry button triggers no presenter call from
     * this code.
     */
    override fun showStopDeviceAPModelFail() {
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_offline)
        mLayoutUnApModel?.visibility = View.GONE
        mTxtAction?.text = getString(R.string.ipc_settings_ap_stop)

        CameraDialogUtil
            .getInstance()
            .getConfirmAndCancelDialog(
                this, getString(R.string.ipc_settings_ap_stop_failed),
                getString(R.string.ipc_settings_ap_stop_failed_msg),
                getString(R.string.retry), getString(R.string.cancel),
                false, false, null
            )
            ?.show()
    }

    /**
     * Used when the device is already in AP mode: the panel becomes visible, the input layout
     * stays hidden and the button offers to stop.
     */
    override fun showDeviceAPModel() {
        mPanelLayout?.visibility = View.VISIBLE
        mLayoutUnApModel?.visibility = View.GONE
        mTxtApOnline?.visibility = View.VISIBLE
        mTxtApOnline?.setText(R.string.ipc_settings_ap_started)
        mTxtAction?.text = getString(R.string.ipc_settings_ap_stop)
    }

    /**
     * Used when AP mode is off: shows the panel and input layout and puts the given ssid in the
     * SSID field, which the action button reads later.
     */
    override fun showDeviceUnAPModel(ssid: String?) {
        mPanelLayout?.visibility = View.VISIBLE
        mTxtSSID?.text = ssid
        mLayoutUnApModel?.visibility = View.VISIBLE
        mTxtAction?.text = getString(R.string.ipc_settings_ap_start)
    }


    /**
     * The !! throws if the presenter is null; the page finishes only when checkAPWifi returns true
     * for info.
     */
    override fun setFinishResult(info: String?) {
        val result = presenter?.checkAPWifi(info)!!
        if (result) {
            this.finish()
        }
    }

    /**
     * Same check as setFinishResult, but a true result shows the loading indicator instead of
     * closing the page.
     */
    override fun showWifiLoading(info: String?) {
        val result = presenter?.checkAPWifi(info)!!
        if (result) {
            showLoading()
        }
    }

    /**
     * Hides the whole panel, and the dialog's only button closes the activity.
     */
    override fun showUnDeviceStatus() {
        mPanelLayout?.visibility = View.GONE
        CameraDialogUtil
            .getInstance()
            .getConfirmDialog(
                this,
                getString(R.string.ipc_settings_ap_offline_title),
                getString(R.string.ipc_settings_ap_offline_body),
                getString(R.string.action_back),
                false,
                false
            ) { _, _ ->
                finish()
                // Returning true is the value the dialog listener gives back after the click is
                // handled.
                true
            }
            ?.show()
    }

    /**
     * On confirm, enableAPModel gets the ssid and pwd passed to this method, not what the fields
     * hold when the dialog is clicked.
     */
    override fun showAPSyncTimeDialog(ssid: String, pwd: String) {
        CameraDialogUtil.getInstance().getConfirmDialog(
            this, getString(
                R.string.ipc_settings_ap_sync_hint
            ), getString(R.string.ipc_settings_ap_sync_body),
            getString(R.string.thing_confirm), true, false
        ) { _, click ->
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                presenter?.enableAPModel(1, ssid, pwd)
            }
            true
        }?.show()
    }

    /**
     * Gives the TAG constant as the page name.
     */
    override fun getPageName(): String {
        return TAG
    }


}
