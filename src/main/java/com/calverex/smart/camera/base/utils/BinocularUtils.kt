/*
 * Fetches a device's sub-device list through DeviceInfoUtils and keeps the latest successful
 * result with its devId, so repeat calls for the same id answer synchronously. When a context
 * resolves to an activity, a loading dialog is shown during the fetch and hidden in both the
 * success and failure callbacks.
 */
package com.calverex.smart.camera.base.utils

import android.content.Context

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.extend.getActivity
import com.calverex.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

object BinocularUtils {

    private var subDevList: List<DeviceBean>? = null
    private var subDevListDevId: String? = null


    /**
     * 获取双目设备的子设备信息
     */
    @JvmStatic
    fun getSubDevList(
        devId: String?,
        success: ((List<DeviceBean>) -> Unit)?,
        fail: ((String?, String?) -> Unit)? = null
    ) {
        // Passing a null context means no loading dialog is shown.
        getSubDevList(null, devId, success, fail)
    }

    /**
     * 获取双目设备的子设备信息
     */
    @JvmStatic
    fun getSubDevList(
        context: Context?,
        devId: String?,
        success: ((List<DeviceBean>) -> Unit)?,
        fail: ((String?, String?) -> Unit)? = null
    ) {
        //已缓存 直接取用
        val cached = if (subDevListDevId == devId) subDevList else null
        // An empty cached list counts as a miss and triggers a new fetch.
        if (!cached.isNullOrEmpty()) {
            success?.invoke(cached)
        } else {
            //展示loadding框
            context.getActivity()?.let {
                CameraDialogUtil.getInstance().showLoadingDialog(it, "", true)
            }
            DeviceInfoUtils.getSubDevList(devId, {
                //隐藏loadding框
                CameraDialogUtil.getInstance().hideLoadingDialog()
                // Cached for later callers with the same devId until clearSubDevList; a failure
                // leaves the cache as it was.
                subDevList = it
                subDevListDevId = devId
                success?.invoke(it)
            }, { code, msg ->
                //隐藏loadding框
                CameraDialogUtil.getInstance().hideLoadingDialog()
                fail?.invoke(code, msg)
            })
        }
    }

    @JvmStatic
    fun clearSubDevList() {
        // Only the list is reset; the stored devId remains, but with a null list the next lookup
        // for that id still misses.
        subDevList = null
    }
}
