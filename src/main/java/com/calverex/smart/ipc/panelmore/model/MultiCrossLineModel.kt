/*
 * Holds a device's polygon detection areas, lets the UI select, add and remove them, and publishes
 * them back to the device. getData must run first with the view size: it fills mItems from the
 * data point named by dpCode and records the width and height that addItem needs. selectItem,
 * addItem and removeItem change the same list in place and then reassign it to mItems so observers
 * redraw it. save turns each area's region bean into a JSON array and publishes it under dpCode,
 * reporting the result through multiMotionAreaUpdated. getBackgroundBitmap loads a stored snapshot
 * off the UI thread to draw behind the areas.
 */
package com.calverex.smart.ipc.panelmore.model

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import kotlinx.coroutines.launch
import org.json.JSONObject

class MultiCrossLineModel(devId: String) : BaseMQTTViewModel(devId) {

    private val _mItems = MutableLiveData<List<CameraPolygonDetectionAreaBean>>()
    val mItems: LiveData<List<CameraPolygonDetectionAreaBean>> = _mItems

    private var mWidth = 0
    private var mHeight = 0

    private var _isSupportMultipleDetectionAreas = MutableLiveData<Boolean>()

    // 是否支持多区域检测
    private fun isSupportMultipleDetectionAreas(): Boolean {
        return true
    }

    val isSupportMultipleDetectionAreas: LiveData<Boolean> get() = _isSupportMultipleDetectionAreas

    private var _backgroundBitmap = MutableLiveData<Bitmap?>()
    val backgroundBitmap: LiveData<Bitmap?> get() = _backgroundBitmap

    private var _multiMotionAreaUpdated = MutableLiveData<Boolean>()
    val multiMotionAreaUpdated: LiveData<Boolean> = _multiMotionAreaUpdated

    private val isPolygon: Boolean // 是否多边形
        get() = true

    /**
     * Default data point code; call setDpCode before getData, since getData and save both check
     * device support for this code.
     */
    private var dpCode: String = "out_bounds_mro_set"

    fun setDpCode(_dpCode: String) {
        dpCode = _dpCode
    }

    fun getData(width: Int, height: Int) {
        mWidth = width
        mHeight = height
        val areas = mutableListOf<CameraPolygonDetectionAreaBean>()
        // If the device lacks this data point, multi-area support is reported as false and an
        // empty list is posted.
        if (mMQTTCamera?.querySupportByDPCode(dpCode) != true) {
            _isSupportMultipleDetectionAreas.value = false
            _mItems.value = areas
            return
        }
        try {
            val areaArray = mMQTTCamera?.queryValueByDPCode(dpCode, JSONArray::class.java)
            L.i(TAG, "getData: $areaArray, isPolygon: $isPolygon, isMultiple: ${isSupportMultipleDetectionAreas()}")
            // Each element is re-serialized to text, parsed into a region bean, forced to polygon
            // mode and scaled to the view size. Only the last index is selected, so with three
            // stored areas the one at index 2 is selected.
            areaArray?.forEachIndexed { index, it ->
                val model = JSON.parseObject(it.toString(), CameraMotionRegionBean::class.java)
                model.ispoly = if (isPolygon) 1 else 0
                val area = CameraPolygonDetectionAreaBean.initWithSize(width, height, model)
                if (null != area) {
                    area.isSelected = index == areaArray.size - 1
                    areas.add(area)
                }
            }
        } catch (e: Exception) {
            // A parse failure keeps any areas collected so far; if there are none, the default
            // area below is used.
            L.i(TAG, "getData json parse error")
            e.printStackTrace()
        }

        //如果不存在的情况下，默认展示一个区域
        if (areas.size == 0) {
            val model = CameraMotionRegionBean()
            model.ispoly = if (isPolygon) 1 else 0
            val area = CameraPolygonDetectionAreaBean.initWithSize(width, height, model)
            if (null != area) {
                area.isSelected = true
                areas.add(area)
            }
        }

        _isSupportMultipleDetectionAreas.value = isSupportMultipleDetectionAreas()
        _mItems.value = areas
    }

    fun selectItem(item: CameraPolygonDetectionAreaBean?) {
        if (item == null) {
            return
        }

        // The cast works because getData stores a mutableListOf. Matching uses ==, so selection
        // follows the bean's equals.
        val list = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>? ?: return
        list.forEach {
            it.isSelected = it == item
        }
        // The same instance is reassigned so that observers are notified of the in-place change.
        _mItems.value = list
    }

    fun addItem() {
        // A zero size means getData has not run yet, so the add is ignored.
        if (mWidth <= 0 || mHeight <= 0) return
        // At most four areas are allowed; a fifth add does nothing.
        if ((_mItems.value?.size ?: 0) >= 4) {
            return
        }
        val model = CameraMotionRegionBean()
        model.ispoly = if (isPolygon) 1 else 0
        val area = CameraPolygonDetectionAreaBean.initWithSize(mWidth, mHeight, model)
        if (null != area) {
            val list = _mItems.value as MutableList
            list.add(area)
            list.forEach {
                it.isSelected = it == area
            }
            _mItems.value = list
        }
    }

    fun removeItem() {
        // At least one area is always kept.
        if ((_mItems.value?.size ?: 0) <= 1) return
        val list = _mItems.value as MutableList
        val item = list.firstOrNull { it.isSelected }
        if (null != item) {
            list.remove(item)
            // After removal the last remaining area becomes selected. If no area was selected,
            // nothing is removed.
            list[list.size - 1].isSelected = true
            _mItems.value = list
        }
    }

    fun save() {
        val list = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>? ?: return
        if (mMQTTCamera?.querySupportByDPCode(dpCode) != true) return
        if (list.size <= 0) return
        val areaArray = org.json.JSONArray()
        list.forEach {
            val bean = it.cameraMotionRegionBean
            // Areas without a region bean are left out of the published array.
            if (bean != null) {
                val jsonObjectStr = com.alibaba.fastjson.JSON.toJSONString(bean)
                // The fastjson string is parsed into an org.json object, so the array holds nested
                // objects rather than quoted strings.
                val jsonObject = JSONObject(jsonObjectStr)
                areaArray.put(jsonObject)
            }
        }
        L.i(TAG, "save:${areaArray}")

        mMQTTCamera?.publishDP(dpCode, areaArray.toString(), object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // The publish callback may arrive off the main thread; viewModelScope runs on the
                // main dispatcher, where LiveData.value may be set.
                viewModelScope.launch {
                    _multiMotionAreaUpdated.value = true
                }
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                viewModelScope.launch {
                    _multiMotionAreaUpdated.value = false
                }
            }
        })

    }

    fun getBackgroundBitmap() {
        ThreadEnv.computation().execute {
            // The encrypted snapshot is tried first with the device's key, then the plain file; if
            // both fail, null is posted.
            var realSilenceSnapshotPath =
                IPCCameraUtils.silenceSnapshotPath(mDevId) + "encrypt_thing_camera.jpg"

            // decrypt image
            var bitmap = ImageEncryptionUtil.decryptImage(
                realSilenceSnapshotPath,
                ImageEncryptionUtil.getK(mDevId)
            )

            if (bitmap == null) bitmap = ImageUtils.getImage(
                IPCCameraUtils.silenceSnapshotPath(mDevId) + "thing_camera.jpg"
            )

            // The result is handed back to the UI thread because LiveData.value must be set there.
            ThreadEnv.ui().execute {
                _backgroundBitmap.value = bitmap
            }
        }
    }

    companion object {
        private const val TAG = "MultiCrossLineModel"
    }
}
