/*
 * Keeps an editable list of privacy areas for the camera image and syncs it with the
 * "multi_privacy_area" DP. getData must run first: it stores the width and height that addItem
 * needs, and it loads the areas from the device, adding one default area when nothing loads.
 * addItem and removeItem edit the list and keep the selection on the newest or last item. save
 * publishes every region, and the publish result arrives through resultSuccess or resultError with
 * this class's message constants. isPolygon is read once at construction and written into every
 * region's ispoly field.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import org.json.JSONObject

class CameraPrivacyZoneSettingModel(
    ctx: Context,
    devId: String,
    handler: SafeHandler,
) : BasePanelMoreModel(ctx, devId, handler),
    CameraMultiScreenNapShotContract.Model {

    /**
     * The width and height stay 0 until getData sets them, and addItem refuses to add while either
     * one is not positive.
     */
    private var mWidth = 0
    private var mHeight = 0
    private val mItems = mutableListOf<CameraPolygonDetectionAreaBean>()
    /**
     * This value is evaluated once when the object is built, and it is false when there is no MQTT
     * camera manager.
     */
    private var isPolygon = mMQTTCamera?.querySupportByDPCode("ipc_privacy_polygon") ?: false

    override fun addItem(): Boolean {
        if (mWidth <= 0 || mHeight <= 0) {
            return false
        }
        // The list is capped at four areas, so a fifth addItem call returns false.
        if (mItems.size >= 4) {
            return false
        }
        val cameraMotionRegionBean = CameraMotionRegionBean().apply {
            ispoly = if (isPolygon) 1 else 0
        }
        val cameraPolygonDetectionAreaBean = CameraPolygonDetectionAreaBean.initWithSize(
            mWidth,
            mHeight,
            cameraMotionRegionBean
        )
        // initWithSize may return null, and in that case nothing is added and the method reports
        // false.
        if (cameraPolygonDetectionAreaBean != null) {
            mItems.add(cameraPolygonDetectionAreaBean)
            // The new area becomes the only selected one.
            mItems.forEach {
                it.isSelected = it == cameraPolygonDetectionAreaBean
            }
            return true
        }
        return false
    }

    override fun canRemoveItem(): Boolean {
        if (mItems.isEmpty()) {
            return false
        }
        // At least one area must remain, so a list of exactly one item cannot shrink.
        return mItems.size > 1
    }

    override fun removeItem(): Boolean {
        if (!canRemoveItem()) {
            return false
        }
        // If no item is selected, nothing is removed.
        val toRemove = mItems.find { it.isSelected }
        if (toRemove != null) {
            mItems.remove(toRemove)
            // The list still has an item here because it held more than one before removal. For
            // example, with three areas and the middle one selected, two remain and the second
            // becomes selected.
            mItems[mItems.size - 1].isSelected = true
            return true
        }
        return false
    }

    override fun isSupportMultipleDetectionAreas(): Boolean {
        // This is fixed at true, so a successful getData always reports multiple-area support.
        return true
    }

    override fun getData(
        width: Int,
        height: Int,
        callback: (Boolean, List<CameraPolygonDetectionAreaBean>) -> Unit
    ) {
        mWidth = width
        mHeight = height
        // Each call reloads from device state, which drops any unsaved edits.
        mItems.clear()
        // When the DP is unsupported, the callback gets false and an empty list, and no default
        // area is created.
        if (mMQTTCamera?.querySupportByDPCode("multi_privacy_area") != true) {
            callback.invoke(false, mItems)
            return
        }
        try {
            val array = mMQTTCamera?.queryValueByDPCode(
                "multi_privacy_area",
                JSONArray::class.java
            )
            L.i(
                TAG,
                "getData: $array, isPolygon: $isPolygon, isMultiple: ${isSupportMultipleDetectionAreas()}"
            )
            if (array != null) {
                // Each element is parsed again from its string form, and its ispoly value is
                // overwritten with the polygon flag.
                for ((index, ele) in array.withIndex()) {
                    val cameraMotionRegionBean = JSON.parseObject(
                        ele.toString(),
                        CameraMotionRegionBean::class.java
                    ).apply {
                        ispoly = if (isPolygon) 1 else 0
                    }
                    val motionArea = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        cameraMotionRegionBean
                    )
                    if (motionArea != null) {
                        // The last array element is marked as the selected one. For example, with
                        // three elements the area at index 2 is selected.
                        motionArea.isSelected = index == array.size - 1
                        mItems.add(motionArea)
                    }
                }
            }
        } catch (e: Exception) {
            // Any areas parsed before the failure stay in the list.
            L.i(TAG, "getData json parse error")
            e.printStackTrace()
        }

        // The fallback runs both when the DP holds no areas and when parsing produced none.
        if (mItems.size == 0) {
            val cameraMotionRegionBean = CameraMotionRegionBean().apply {
                ispoly = if (isPolygon) 1 else 0
            }
            val motionArea = CameraPolygonDetectionAreaBean.initWithSize(
                width,
                height,
                cameraMotionRegionBean
            )
            if (motionArea != null) {
                motionArea.isSelected = true
                mItems.add(motionArea)
            }
        }
        // The callback gets mItems itself rather than a copy, so later addItem and removeItem
        // changes show through the same list.
        callback.invoke(isSupportMultipleDetectionAreas(), mItems)
    }

    override fun save() {
        // Nothing is published, and no result message is sent, when the DP is unsupported or the
        // list is empty.
        if (mMQTTCamera?.querySupportByDPCode("multi_privacy_area") == true && mItems.size > 0) {
            val array = org.json.JSONArray()
            mItems.forEach {
                // Areas without a region object are left out of the published array.
                it.cameraMotionRegionBean?.let { cameraMotionRegionBean ->
                    array.put(JSONObject(JSON.toJSONString(cameraMotionRegionBean)))
                }
            }
            L.i(TAG, "save:$array")
            // The outcome is reported asynchronously, with MSG_SCREENSHOT_SET on success and
            // MSG_SCREENSHOT_SET_FAIL plus the error code and message on failure.
            mMQTTCamera?.publishDP("multi_privacy_area", array.toString(), object : IPublishDpsCallback {
                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    resultError(MSG_SCREENSHOT_SET_FAIL, errorCode, errorMsg)
                }

                override fun onPublishDpsSuccess() {
                    resultSuccess(MSG_SCREENSHOT_SET, null)
                }
            })
        }
    }

    companion object {
        private const val TAG = "CameraPrivacyZoneSettingModel"
        const val MSG_SCREENSHOT_SET = 0x2711
        const val MSG_SCREENSHOT_SET_FAIL = 0x2712
    }
}
