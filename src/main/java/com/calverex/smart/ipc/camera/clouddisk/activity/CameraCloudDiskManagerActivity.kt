/*
 * Shows the cloud-disk management page for one device. A presenter loads the service name, status
 * and expiry and hands them to showCloudDiskService. onCreate binds the views before creating the
 * presenter, and onDestroy releases the presenter before the base teardown. The order-check and
 * renew labels forward their taps to the presenter. The companion builds the Intent that opens
 * this page, with the device id under the "extra_camera_uuid" extra.
 */
package com.calverex.smart.ipc.camera.clouddisk.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskManagerPresenter
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskManagerActivity : BaseCameraActivity(), ICameraCloudDiskManagerView {

    override fun getPageName(): String = TAG

    private val TAG: String = "CameraCloudDiskManagerActivity"

    private var mCloudDiskManagerPresenter : CameraCloudDiskManagerPresenter ?= null
    private var mClouddiskTxtServiceName : TextView ?= null
    private var mClouddiskTxtServiceStatus : TextView ?= null
    private var mClouddiskTxtExpiredTime : TextView ?= null
    private var mCloudDiskTxtOrderCheck : TextView ?= null
    private var mCloudDiskTxtOrderRenew : TextView ?= null

    private fun initView() {
        mClouddiskTxtServiceName = findViewById(R.id.camera_cloud_disk_txt_service_name)
        mClouddiskTxtServiceStatus = findViewById(R.id.camera_cloud_disk_txt_service_status)
        mClouddiskTxtExpiredTime = findViewById(R.id.camera_cloud_disk_txt_expried_date)
        mCloudDiskTxtOrderCheck = findViewById(R.id.camera_cloud_disk_txt_order_check)
        mCloudDiskTxtOrderCheck?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mCloudDiskManagerPresenter?.gotoCloudStorageOrder()
            }
        })
        mCloudDiskTxtOrderRenew = findViewById(R.id.camera_cloud_disk_txt_renew)
        mCloudDiskTxtOrderRenew?.setOnClickListener(clickListener)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloud_disk_service_manage))
        // Sets a fixed dark status bar colour on top of the base toolbar setup.
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#1B1B1B"));
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white,null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk_manager)
        initToolbar()
        initView()
        // The presenter is built after initView so the views exist when it reports back.
        initPresenter()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mCloudDiskManagerPresenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * serviceStatus is a string resource id resolved through getString; the name and expiry are
     * shown exactly as passed.
     */
    override fun showCloudDiskService(serviceStatus: Int, serveName : String, expiredTime : String) {
        mClouddiskTxtServiceName?.text = serveName
        mClouddiskTxtServiceStatus?.text = getString(serviceStatus)
        mClouddiskTxtExpiredTime?.text = expiredTime
    }

    override fun showFailureCloudDisk() {
    }

    private fun initPresenter() {
        mCloudDiskManagerPresenter = CameraCloudDiskManagerPresenter(this, mDevId, this)
    }

    /**
     * The renew tap opens cloud storage through the presenter, the same action as the buy button
     * on the main cloud-disk page.
     */
    private val clickListener : View.OnClickListener = View.OnClickListener {
        mCloudDiskManagerPresenter?.gotoCloudStorage()
    }

    companion object {
        /**
         * CameraCloudDiskActivity calls this when its expiry date is tapped, passing its own
         * device id as the extra.
         */
        fun getGotoCameraCloudDiskManagerActivityIntent(
            devId: String,
            context: Context
        ): Intent {
            val bundle = Intent(context, CameraCloudDiskManagerActivity::class.java)
            bundle.putExtra("extra_camera_uuid", devId)
            return bundle
        }
    }
}
