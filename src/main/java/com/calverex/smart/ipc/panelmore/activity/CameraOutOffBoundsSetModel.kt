/*
 * Loads the out-of-bounds region from the camera's data point into a one-item list and publishes
 * it back. getData fills mItems and passes that same list to the caller, which works on the item.
 * save later publishes the region held by the first item, so getData must run before save has
 * anything to send.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * The out-of-bounds area over the camera's out_off_bounds_set data point: one region ({"ispoly", "points"} in
 * percent of the picture, as the detection areas keep theirs); a camera that holds none starts from the default
 * area. Saved: 10001.
 */
class CameraOutOffBoundsSetModel(ctx: Context, devId: String, handler: SafeHandler) : BasePanelMoreModel(ctx, devId, handler) {
    private val mItems = mutableListOf<CameraPolygonDetectionAreaBean>()

    fun getData(width: Int, height: Int, callback: (MutableList<CameraPolygonDetectionAreaBean>) -> Unit) {
        mItems.clear()
        // The point's text is used only when it is present, not blank and parseable as JSON. Any
        // other case, including having no camera connection, falls back to an empty
        // CameraMotionRegionBean.
        val region = mMQTTCamera?.queryValueByDPCode(DP_OUT_OFF_BOUNDS_SET, String::class.java)
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JSON.parseObject(it, CameraMotionRegionBean::class.java) }.getOrNull() }
            ?: CameraMotionRegionBean()
        // If no area can be built for this width and height, mItems stays empty and the callback
        // gets an empty list.
        CameraPolygonDetectionAreaBean.initWithSize(width, height, region)?.let {
            it.isSelected = true
            mItems.add(it)
        }
        callback.invoke(mItems)
    }

    fun save() {
        // With no item, nothing is published.
        val region = mItems.firstOrNull()?.cameraMotionRegionBean ?: return
        mMQTTCamera?.publishDP(DP_OUT_OFF_BOUNDS_SET, JSON.toJSONString(region), object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Only a successful publish reaches the handler; a failed one sends no message.
                mHandler.sendEmptyMessage(10001)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
            }
        })
    }

    companion object {
        private const val DP_OUT_OFF_BOUNDS_SET = "out_off_bounds_set"
    }
}
