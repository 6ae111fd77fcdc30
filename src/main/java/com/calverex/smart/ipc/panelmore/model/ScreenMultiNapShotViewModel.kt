/*
 * Holds the editable list of motion-detection areas for a camera's snapshot screen. It loads the
 * areas from the device's multi_motion_area data point, lets the UI add, select and remove them,
 * and publishes them back. getData must run first: it stores the view size that addItem needs and
 * fills the list that the other methods cast and change in place. Publish results and the
 * background snapshot reach observers through LiveData, set on the main thread.
 */
package com.calverex.smart.ipc.panelmore.model

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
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

class ScreenMultiNapShotViewModel(devId: String) : BaseMQTTViewModel(devId) {

    /**
     * View size passed to getData and used by addItem to size new areas; while either is zero,
     * addItem does nothing.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    private val _mItems = MutableLiveData<List<CameraPolygonDetectionAreaBean>>()

    val mItems: LiveData<List<CameraPolygonDetectionAreaBean>>
        get() = _mItems

    private val _isSupportMultipleDetectionAreas = MutableLiveData<Boolean>()
    private val _backgroundBitmap = MutableLiveData<Bitmap>(); val backgroundBitmap: LiveData<Bitmap> get() = _backgroundBitmap
    private val _multiMotionAreaUpdated = MutableLiveData<Boolean>()
    val multiMotionAreaUpdated: LiveData<Boolean>
        get() = _multiMotionAreaUpdated

    /**
     * Support for ipc_polygon_switch is queried once, on first use; each new or loaded area gets
     * ispoly 1 or 0 from it.
     */
    private val isPolygonDelegate = lazy {
        mMQTTCamera?.querySupportByDPCode("ipc_polygon_switch") ?: false
    }
    private fun isPolygon() = isPolygonDelegate.value

    val isSupportMultipleDetectionAreas: LiveData<Boolean>
        get() = _isSupportMultipleDetectionAreas

    fun addItem() {
        if (mWidth <= 0 || mHeight <= 0) return
        // Caps the list at four areas: with three areas a fourth is added, with four the call
        // returns.
        if (_mItems.value?.size ?: 0 >= 4) return
        val bean = CameraMotionRegionBean()
        bean.ispoly = if (isPolygon()) 1 else 0
        val item = CameraPolygonDetectionAreaBean.initWithSize(mWidth, mHeight, bean)
        item?.let {
            // Relies on getData having stored an ArrayList; the same instance is changed and
            // reassigned so observers are notified.
            val list = (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>)
            list.add(it)
            // The new area becomes the only selected one.
            list.forEach { currentItem ->
                currentItem.isSelected = currentItem == it
            }
            _mItems.value = list
        }
    }

    fun getData(width: Int, height: Int) {
        mWidth = width
        mHeight = height
        val list = arrayListOf<CameraPolygonDetectionAreaBean>()
        val isSupportMultipleDetectionAreas = mMQTTCamera?.querySupportByDPCode("multi_motion_area") ?: false
        // Without multi_motion_area support the list is emptied and no default area is created.
        if (!isSupportMultipleDetectionAreas) {
            _isSupportMultipleDetectionAreas.value = false
            _mItems.value = list
            return
        }
        try {
            val json = mMQTTCamera?.queryValueByDPCode("multi_motion_area", JSONArray::class.java)
            L.i(TAG, "getData: $json, isPolygon: ${isPolygon()}, isMultiple: ${isDetectionAreaSupported()}")
            if (json != null) {
                // Each stored region becomes a bean sized to the view; the element at index
                // json.size - 1 is selected, e.g. index 2 of three.
                json.forEachIndexed { index, jsonObject ->
                    val cameraMotionRegionBean = JSON.parseObject(jsonObject.toString(), CameraMotionRegionBean::class.java)
                    cameraMotionRegionBean.ispoly = if (isPolygon()) 1 else 0
                    val item = CameraPolygonDetectionAreaBean.initWithSize(width, height, cameraMotionRegionBean)
                    if (item != null) {
                        item.isSelected = index == json.size - 1
                        list.add(item)
                    }
                }
            }
        } catch (e: Exception) {
            L.i(TAG, "getData json parse error")
            e.printStackTrace()
        }
        // With no stored or usable regions, one default area is created and selected.
        if (list.size == 0) {
            val bean = CameraMotionRegionBean()
            bean.ispoly = if (isPolygon()) 1 else 0
            val item = CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)
            if (item != null) {
                item.isSelected = true
                list.add(item)
            }
        }
        // The flag reported to the UI comes from ipc_detection_area, not from the
        // multi_motion_area check above.
        _isSupportMultipleDetectionAreas.value = isDetectionAreaSupported()
        _mItems.value = list
    }

    fun removeItem() {
        // removeItem never takes the list below one area: with one or none the call returns.
        if (_mItems.value?.size ?: 0 <= 1) return
        val list = (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>)
        val select = list.firstOrNull { it.isSelected }
        select?.let {
            list.remove(it)
            // The last remaining area becomes selected; if no area was selected, nothing is
            // removed.
            list.last().isSelected = true
            _mItems.value = list
        }
    }

    fun save() {
        val list = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>? ?: return
        val isSupportMultipleDetectionAreas = mMQTTCamera?.querySupportByDPCode("multi_motion_area") ?: false
        // Publishes only with multi_motion_area support and a non-empty list; areas whose
        // getCameraMotionRegionBean returns null are left out of the array.
        if (isSupportMultipleDetectionAreas && list.size > 0) {
            val jsonArray = org.json.JSONArray()
            list.forEach {
                val cameraMotionRegionBean = it.getCameraMotionRegionBean() ?: return@forEach
                val string = JSON.toJSONString(cameraMotionRegionBean)
                jsonArray.put(JSONObject(string))
            }
            L.i(TAG, "save:$jsonArray")
            mMQTTCamera?.publishDP("multi_motion_area", jsonArray.toString(), object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    // viewModelScope runs on the main dispatcher, where assigning LiveData.value
                    // is allowed even if the callback arrives on another thread.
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
    }

    /**
     * 选中区域
     */
    fun selectItem(item: CameraPolygonDetectionAreaBean?) {
        item ?: return
        val list = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>? ?: return
        list.forEach {
            it.isSelected = it == item
        }
        _mItems.value = list
    }

    private fun isDetectionAreaSupported(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("ipc_detection_area") ?: false
    }

    fun getBackgroundBitmap() {
        // Decryption and file reads run on a computation thread; the result is posted back on the
        // UI thread.
        ThreadEnv.computation().execute {
            val encryptedPath = IPCCameraUtils.silenceSnapshotPath(mDevId) + "encrypt_thing_camera.jpg"
            // Tries the encrypted snapshot first, using the key getK returns for this device.
            var bitmap: Bitmap? = ImageEncryptionUtil.decryptImage(encryptedPath, ImageEncryptionUtil.getK(mDevId))

            // 解密失败时回退到未加密的截图
            if (bitmap == null) {
                val path = IPCCameraUtils.silenceSnapshotPath(mDevId) + "thing_camera.jpg"
                bitmap = ImageUtils.getImage(path)
            }
            ThreadEnv.ui().execute {
                _backgroundBitmap.value = bitmap
            }
        }
    }

    companion object {
        private const val TAG = "ScreenMultiNapShotModel"
    }
}
