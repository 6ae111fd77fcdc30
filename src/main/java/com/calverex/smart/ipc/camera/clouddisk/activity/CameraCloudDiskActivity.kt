/*
 * Shows one camera's cloud-disk service page. A presenter fetches the service data and calls back
 * into the view methods here, which show the unopened/expired panel, the opened panel with
 * capacity and a per-device list, or neither on failure. onCreate sets the layout, binds the views
 * and the adapter, and only then creates the presenter. Toggling a device row goes through the
 * adapter listener to the presenter's setCloudDiskProperty; its result returns through
 * setDiskStatus, which asks for the property list again. The buy button has an action only while
 * the unopened or expired panel is shown.
 */
package com.calverex.smart.ipc.camera.clouddisk.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.view.ProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.camera.clouddisk.adapter.CameraCloudDiskDevicesAdapter
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskPresenter
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

import java.util.Locale

@ThingPageRoute(path = "camera_cloud_disk")
class CameraCloudDiskActivity : BaseCameraActivity(), ICameraCloudDiskView {

    override fun getPageName(): String = TAG

    private val TAG: String = "CameraCloudDiskActivity"

    /**
     * Stays null until initPresenter runs, and stays null for good when the inherited mDevId is
     * null; every use goes through ?. so calls then do nothing.
     */
    private var mCloudDiskPresenter : CameraCloudDiskPresenter ?= null
    private var mCloudDiskImgServiceStatus : ImageView?= null
    private var mCloudDiskTxtServiceStatusTitle : TextView?= null
    private var mCloudDiskTxtServiceStatusContent : TextView ?= null
    private var mClouddiskBtnBuy : TextView?= null
    private var mUnOpenedFrameLayout : FrameLayout ?= null
    private var mOpenedFrameLayout : LinearLayout ?= null
    private var mProgressView : ProgressView ?= null
    private var mClouddiskTxtServiceName : TextView ?= null
    private var mClouddiskTxtCapacity : TextView ?= null
    private var mClouddiskTxtExpiredTime : TextView?= null
    private var mCloudDiskTxtLeftChanel : TextView?= null
    private var mCloudDiskRecyclerDevices : RecyclerView ?= null
    private var mClouddiskSubDeviceAdapter : CameraCloudDiskDevicesAdapter?= null

    /**
     * Creates the device list adapter and routes each row's switch change to the presenter,
     * ignoring a null bean; the presenter is read when the switch changes, so it may be created
     * after this runs.
     */
    private fun initAdapter() {
        mClouddiskSubDeviceAdapter = CameraCloudDiskDevicesAdapter(this).apply {
            setOncheckedChangeListener(object : CameraCloudDiskDevicesAdapter.OnCheckedChangeListener{
                override fun onCheckedChanged(
                    isChecked: Boolean,
                    diskSubIdPropertyBean: DiskSubIdPropertyBean?
                ) {
                    diskSubIdPropertyBean?.let {
                        mCloudDiskPresenter?.setCloudDiskProperty(isChecked, it)
                    }
                }

            })
        }
        mCloudDiskRecyclerDevices?.layoutManager = LinearLayoutManager(this)
        (mCloudDiskRecyclerDevices?.itemAnimator as SimpleItemAnimator)?.supportsChangeAnimations = false
        mCloudDiskRecyclerDevices?.adapter = mClouddiskSubDeviceAdapter
    }

    private fun initPresenter()
    {
        // Without a device id no presenter is built, so nothing is loaded and every presenter call
        // on this page is skipped.
        mDevId?.let {
            mCloudDiskPresenter = CameraCloudDiskPresenter(this, it,this)
        }
    }

    private fun initView() {
        mCloudDiskImgServiceStatus = findViewById(R.id.cloud_disk_img_service_status)
        mCloudDiskTxtServiceStatusTitle = findViewById(R.id.cloud_disk_txt_service_title)
        mCloudDiskTxtServiceStatusContent = findViewById(R.id.cloud_disk_txt_service_content)
        mClouddiskBtnBuy = findViewById(R.id.cloud_disk_btn_buy)

        mUnOpenedFrameLayout = findViewById(R.id.camera_cloud_disk_unopend)
        mOpenedFrameLayout = findViewById(R.id.camera_cloud_disk_opend)
        mProgressView = findViewById(R.id.camera_cloud_disk_storage_pv)
        mClouddiskTxtServiceName = findViewById(R.id.camera_cloud_disk_txt_service_name)
        mClouddiskTxtCapacity = findViewById(R.id.camera_cloud_disk_capacity)
        mClouddiskTxtExpiredTime = findViewById<TextView>(R.id.camera_cloud_disk_txt_expired_data)
        // Tapping the expiry date opens the management page for the same device id.
        mClouddiskTxtExpiredTime?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                gotoActivity(
                    CameraCloudDiskManagerActivity.getGotoCameraCloudDiskManagerActivityIntent(
                        mDevId,
                        this@CameraCloudDiskActivity
                    )
                )
            }
        })

        mCloudDiskTxtLeftChanel = findViewById(R.id.camera_cloud_disk_txt_left_ch)
        mCloudDiskRecyclerDevices = findViewById(R.id.camera_cloud_disk_rv_devices)
        initAdapter()
    }


    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloudstorage_title))
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white,null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk)
        initToolbar()
        initView()
        // The presenter comes last so that views and adapter are already bound when it starts
        // reporting back.
        initPresenter()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mCloudDiskPresenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * The property list is requested again whether or not the change succeeded; only the
     * DEVICE_OVERRUN error code also raises the limit dialog.
     */
    override fun setDiskStatus(success: Boolean, diskSubIdPropertyBean : DiskSubIdPropertyBean) {
        if ("DEVICE_OVERRUN".equals(diskSubIdPropertyBean.errorLocalCode)){
            showOverLimitDialog()
        }
        mCloudDiskPresenter?.getCloudDiskProperty()
    }

    override fun showActivationCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.GONE
        mOpenedFrameLayout?.visibility = View.VISIBLE
        // While the service is active the buy button has no click action.
        mClouddiskBtnBuy?.setOnClickListener(null)
    }

    override fun showActivationCloudDiskCapacity(usedCapacity : String, capacity : String, serviceName : String, expireData : String) {
        mClouddiskTxtServiceName?.text = serviceName
        // Both sizes pass through IPCCameraUtils.translateSpaceGB and are joined as used/total
        // into the usage format string.
        mClouddiskTxtCapacity?.text = String.format(getString(R.string.ipc_cloud_disk_usage_data), IPCCameraUtils.translateSpaceGB(usedCapacity) + "/" + IPCCameraUtils.translateSpaceGB(capacity))
        mClouddiskTxtExpiredTime?.text = String.format(getString(R.string.ipc_cloud_disk_expired_data), expireData)
        try {
            // The ratio of used to total is rounded to two decimals, e.g. "25" and "100" give
            // 0.25, then "0.25", then 0.25f. Locale.US keeps a dot separator so toFloat can parse
            // the text back; non-numeric input throws, is caught, and leaves the progress bar as
            // it was.
            var percent : String =String.format(Locale.US, "%.2f", usedCapacity.toDouble()/capacity.toDouble())
            mProgressView?.setProgress(percent.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showActivationCloudDiskProperty(usedDeviceCount : String, deviceCount : String, propertyList : List<DiskSubIdPropertyBean>) {
        // Used and total device counts reuse the same usage format string as the capacity line.
        mCloudDiskTxtLeftChanel?.text = String.format(getString(R.string.ipc_cloud_disk_usage_data), usedDeviceCount + "/" + deviceCount)
        mClouddiskSubDeviceAdapter?.updateData(propertyList)
    }

    override fun showExpiredCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.VISIBLE
        mOpenedFrameLayout?.visibility = View.GONE
        mCloudDiskImgServiceStatus?.setImageResource(R.drawable.cloud_disk_expired)
        mCloudDiskTxtServiceStatusTitle?.setText(R.string.ipc_cloud_disk_service_expired)
        mCloudDiskTxtServiceStatusContent?.setText(R.string.ipc_cloud_disk_service_expired_hint)
        // Expired and unopened states share one listener, so both send the buy tap to the
        // presenter.
        mClouddiskBtnBuy?.setOnClickListener(clickListener)
    }

    override fun showFailureCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.GONE
        // Both panels are hidden, so neither the status nor the details are visible.
        mOpenedFrameLayout?.visibility = View.GONE
    }

    override fun showOverLimitDialog() {
        // A failure dialog with the device-limit message; no listener is passed.
        CameraDialogUtil.getInstance().getConfirmDialog(this, getString(R.string.fail), getString(
                    R.string.ipc_errmsg_cloud_disk_limit_ch
                ), getString(R.string.thing_confirm), false, false, null)?.show()

    }

    override fun showUnOpenedCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.VISIBLE
        mOpenedFrameLayout?.visibility = View.GONE
        mCloudDiskImgServiceStatus?.setImageResource(R.drawable.cloud_disk_service_close)
        mCloudDiskTxtServiceStatusTitle?.setText(R.string.ipc_cloud_disk_service_unactivated)
        mCloudDiskTxtServiceStatusContent?.setText(R.string.ipc_cloud_disk_service_unactivated_hint)
        mClouddiskBtnBuy?.setOnClickListener(clickListener)
    }

    /**
     * Opens cloud storage through the presenter; when the presenter is null the tap does nothing.
     */
    private val clickListener : View.OnClickListener = View.OnClickListener {
        mCloudDiskPresenter?.gotoCloudStorage()
    }

}
