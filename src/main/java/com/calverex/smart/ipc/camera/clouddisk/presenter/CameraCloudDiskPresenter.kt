/*
 * Runs the cloud disk settings screen for one device. Construction creates a CameraCloudDiskModel
 * on mHandler and queries the service status. When that reply says activated, the presenter shows
 * the activated state and then requests capacity and resources, so those two requests follow only
 * an activated status. Their JSON replies are reparsed into bean classes with fastjson and handed
 * to the view. A switch change comes back as a message that carries the DiskSubIdPropertyBean that
 * was set. Expired and unopened states stop after a single view call.
 */
package com.calverex.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskCapacityBean
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.model.CameraCloudDiskModel
import com.calverex.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.calverex.smart.ipc.camera.ui.R

/**
 * 网盘设置
 */
class CameraCloudDiskPresenter(
    context: Context?, devId: String,
    mView: ICameraCloudDiskView
) : BasePresenter(context) {
    private val mView: ICameraCloudDiskView
    private var mContext: Context? = null
    private val mModel: ICameraCloudDiskModel
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // When arg1 is 0, obj carries the URL String. Any other value shows a toast instead of
            // navigating.
            HANDLE_MESSAGE_QUERY_CLOUD_HYBRID_ACTIVITY -> if (msg.arg1 == 0) {
                val cloudUrl = msg.obj as String
                UrlRouterUtils.gotoCloudHybridActivity(cloudUrl)
            } else {
                CameraToastUtil.showToast(mContext, R.string.thing_add_wifi_id)
            }
            // Here obj is a plain status String. A non-zero arg1, or a status matching none of the
            // three strings, leaves the view unchanged.
            HANDLE_MESSAGE_QUERY_SERVE_STASTUS -> if (msg.arg1 == 0) {
                val serveStatus = msg.obj as String
                if ("activated" == serveStatus) {
                    mView.showActivationCloudDisk()
                    // Capacity and resources are fetched only after activation, and each reply is
                    // handled by its own case below.
                    getCloudDiskCapacity()
                    getCloudDiskProperty()
                } else if ("nonactivated" == serveStatus) {
                    mView.showExpiredCloudDisk()
                } else if ("non-existent" == serveStatus) {
                    mView.showUnOpenedCloudDisk()
                }
            } // 网盘容量查询
            // Unlike the status case, no arg1 is checked, and obj must be a JSONObject.
            HANDLE_MESSAGE_QUERY_CLOUD_DISK_CAPACITY -> {
                val jsonObjectCapacity = msg.obj as JSONObject
                try {
                    // The JSONObject is written back to text and parsed into DiskCapacityBean. Any
                    // parse or formatting failure is printed, and the view is not updated.
                    val diskCapacityBean = JSON.parseObject(
                        jsonObjectCapacity.toJSONString(),
                        DiskCapacityBean::class.java
                    )
                    // expireData is formatted with the yyyy/MM/dd pattern before it is shown
                    // alongside the used and total capacity.
                    val strServeExpireTime =
                        CameraTimeUtil.parseDateToString(diskCapacityBean.expireData, "yyyy/MM/dd")
                    mView.showActivationCloudDiskCapacity(
                        diskCapacityBean.usedCapacity,
                        diskCapacityBean.capacity,
                        diskCapacityBean.serviceName,
                        strServeExpireTime
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } // 网盘资源查询
            HANDLE_MESSAGE_QUERY_CLOUD_DISK_PROPERTY -> {
                val jsonObjectProperty = msg.obj as JSONObject
                try {
                    // Same round trip, into DiskPropertyBean. Both device counts are passed to the
                    // view as strings, and the property list is passed unchanged.
                    val diskPropertyBean = JSON.parseObject(
                        jsonObjectProperty.toJSONString(),
                        DiskPropertyBean::class.java
                    )
                    mView.showActivationCloudDiskProperty(
                        diskPropertyBean.usedDeviceCount.toString(),
                        diskPropertyBean.deviceCount.toString(),
                        diskPropertyBean.propertyList
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } // 云存储 开关操作
            // obj is the bean being switched and is returned for either outcome. arg1 of 0 reports
            // true to the view; any other value reports false.
            HANDLE_MESSAGE_SET_DISK_STATUS -> {
                val setDiskStatusBean = msg.obj as DiskSubIdPropertyBean
                if (msg.arg1 == 0) {
                    mView.setDiskStatus(true, setDiskStatusBean)
                } else {
                    mView.setDiskStatus(false, setDiskStatusBean)
                }
            }
            else -> {}
        }
        // Every message is also passed to the base presenter, and its result is returned.
        return super.handleMessage(msg)
    }

    /**
     * 通过model设置开关状态
     * @param openStatus true false
     * @param diskSubIdPropertyBean 要设置的资源
     */
    fun setCloudDiskProperty(openStatus: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean) {
        // Only forwards the request; the model takes the bean first and the status second. The
        // outcome arrives later as the set-disk-status message.
        mModel.setCloudDiskProperty(diskSubIdPropertyBean, openStatus)
    }

    /**
     * 网盘容量查询
     */
    fun getCloudDiskCapacity() {
        // Can be called directly to refresh. handleMessage also calls it after an activated
        // status.
        mModel.getCloudDiskCapacity()
    }

    /**
     * 网盘资源查询
     */
    fun getCloudDiskProperty() {
        // Can be called directly to refresh. handleMessage also calls it right after the capacity
        // request on an activated status.
        mModel.getCloudDiskProperty()
    }

    fun gotoCloudStorage() {
        // Only asks the model for a URL; the page opens in handleMessage when a URL message with
        // arg1 0 arrives.
        mModel.getCloudStorageUrl()
    }

    companion object {
        private const val HANDLE_MESSAGE_QUERY_CLOUD_HYBRID_ACTIVITY = 30001
        private const val HANDLE_MESSAGE_QUERY_SERVE_STASTUS = 30002
        private const val HANDLE_MESSAGE_QUERY_CLOUD_DISK_CAPACITY = 30003
        private const val HANDLE_MESSAGE_QUERY_CLOUD_DISK_PROPERTY = 30004
        private const val HANDLE_MESSAGE_SET_DISK_STATUS = 30005
    }

    init {
        this.mView = mView
        // A null context throws here, so callers must pass a non-null context.
        mContext = context!!
        mModel = CameraCloudDiskModel(context, mHandler, devId)
        // The status query, and with it the whole chain of requests above, starts during
        // construction.
        mModel.getCloudDiskServiceStatus()
    }
}
