/*
 * Drives the cloud disk management screen for one device. Construction builds a
 * CameraCloudDiskManagerModel on the inherited mHandler and asks it for the service status at
 * once. handleMessage turns incoming messages into view calls or navigation: a status reply
 * becomes a string resource, a formatted end date and a service name for the view, and a URL reply
 * opens the cloud hybrid page or shows a toast. The two goto methods only forward a URL request to
 * the model, and the page opens later, when the URL message arrives.
 */
package com.calverex.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.camera.clouddisk.model.CameraCloudDiskManagerModel
import com.calverex.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskManagerPresenter(
    context: Context?,
    devId: String,
    mView: ICameraCloudDiskManagerView
) : BasePresenter(context) {
    private val mView: ICameraCloudDiskManagerView
    private val mModel: ICameraCloudDiskManagerModel
    private val mContext: Context

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // When arg1 is 0, obj holds the URL as a String. Any other arg1 shows a toast and
            // opens nothing.
            HANDLE_MESSAGE_QUERY_CLOUD_HYBRID_ACTIVITY -> if (msg.arg1 == 0) {
                val cloudUrl = msg.obj as String
                UrlRouterUtils.gotoCloudHybridActivity(cloudUrl)
            } else {
                CameraToastUtil.showToast(mContext, R.string.thing_add_wifi_id)
            }
            // Handled only when arg1 is 0; other values leave the view unchanged. obj must be a
            // fastjson JSONObject with ServedStatus, ServedEnd and ServedName.
            HANDLE_MESSAGE_QUERY_SERVE_STASTUS -> if (msg.arg1 == 0) {
                val jsonObject = msg.obj as JSONObject
                val serveText = jsonObject.getString("ServedStatus")
                val serveEndTime = jsonObject.getLong("ServedEnd")
                val serveName = jsonObject.getString("ServedName")
                // Starts as the renewal text, so a status matching none of the three strings below
                // is shown the same way as activated.
                var strServeText = R.string.ipc_ai_fr_renewal
                // ServedEnd is formatted with the yyyy/MM/dd pattern before the status check, so
                // the view gets a date for every status.
                val strServeExpireTime = CameraTimeUtil.parseDateToString(serveEndTime, "yyyy/MM/dd")
                if ("activated" == serveText) {
                    strServeText = R.string.ipc_ai_fr_renewal
                } else if ("nonactivated" == serveText) {
                    strServeText = R.string.ipc_ai_fr_service_expried
                } else if ("non-existent" == serveText) {
                    strServeText = R.string.ipc_ai_fr_service_inactive
                }
                mView.showCloudDiskService(
                    strServeText,
                    serveName,
                    strServeExpireTime
                )
            }
            else -> {}
        }
        // Every message, handled or not, is also passed to the base presenter, and its result is
        // returned.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        // Releases the model before the base presenter's own teardown.
        mModel.onDestroy()
        super.onDestroy()
    }

    fun gotoCloudStorage() {
        // Only asks the model for a URL; navigation happens in handleMessage once a URL message
        // with arg1 0 arrives.
        mModel.getCloudStorageUrl("")
    }

    fun gotoCloudStorageOrder() {
        // Same request as gotoCloudStorage, but with "order" as the argument.
        mModel.getCloudStorageUrl("order")
    }

    companion object {
        private const val HANDLE_MESSAGE_QUERY_CLOUD_HYBRID_ACTIVITY = 30001
        private const val HANDLE_MESSAGE_QUERY_SERVE_STASTUS = 30002
    }

    init {
        this.mView = mView
        // A null context throws here, so the presenter must be built with a non-null context.
        mContext = context!!
        mModel = CameraCloudDiskManagerModel(context, mHandler, devId)
        // The status query starts as soon as the presenter exists; the view does not need to
        // trigger it.
        mModel.getCloudDiskServiceStatus()
    }
}
