/*
 * Keeps an in-memory list of cover image records for station sub-devices and decides which image a
 * device should show. After registerDevicesListener, home-ready and devices-added events gather
 * the current home's station devices on an IO thread, provided the ipc_cover_image flag is on, and
 * request their covers. Each newly stored cover notifies the registered callbacks with whether its
 * cover state equals 1. getLatestCoverImage picks between a remote cover URL and local snapshot
 * files using a copy of that list. isSupportCoverShow combines the resource flag with a per-device
 * server setting. removeDevicesListener unregisters the listeners, destroys both business objects
 * and drops all callbacks.
 */
package com.calverex.smart.camera.base.cover

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.ICameraResultCallback
import com.calverex.smart.camera.base.HomeDataManagerUtil
import com.calverex.smart.camera.base.bean.CoverConfigBean
import com.calverex.smart.camera.base.business.HBusiness
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean
import com.calverex.smart.ipc.station.business.CameraStationBusiness
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Camera cover image utilities
 */
object IPCCoverImageUtil {

    private const val TAG = "IPCCoverImageUtil"
    private val panelBusiness: HBusiness by lazy { HBusiness() }
    private val cameraStationBusiness: CameraStationBusiness by lazy { CameraStationBusiness() } //sub device cameras
    /**
     * Every access in this object synchronizes on this list itself. It is emptied at the start of
     * each cover request and refilled from the response.
     */
    internal val deviceCovers: ArrayList<SubDeviceCoverBean> = arrayListOf() //sub device cover file path
    private val homepageTriggerService = MicroContext.findServiceByInterface<AbsHomepageTriggerService>(
        AbsHomepageTriggerService::class.java.name
    )
    private val absDeviceService: AbsDeviceService? = MicroContext.findServiceByInterface(
        AbsDeviceService::class.java.name
    )
    /**
     * Copy-on-write iteration works on a snapshot, so a callback may register or remove listeners
     * while notifications run.
     */
    internal var coverListener: CopyOnWriteArrayList<ICameraResultCallback<Boolean>> = CopyOnWriteArrayList()


    private val homeDevListener = object: DevicesListener {
        override fun onDevicesReady(activity: Activity) {
            // The argument is only logged. Either way the whole current home is rescanned.
            onDeviceListChanged(null)
        }
    }
    private val onDeviceStatusListener = object : OnDeviceServiceListener {
        override fun onDeviceRemoved(devId: String?) {}

        override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
            L.i(TAG, "onDevicesAdd $devicesIds")
            if (devicesIds != null) {
                onDeviceListChanged(devicesIds)
            }
        }

        override fun onShareFamilyRemoved() {}

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {}

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {}

        override fun onDeviceNameChanged(devId: String?, name: String?) {}

        override fun onGroupAdd(groupId: Long) {}

        override fun onGroupNameChanged(groupId: Long, name: String?) {}

        override fun onGroupDissolved(groupId: Long) {}
    }

    private fun onDeviceListChanged(devIds: List<String>?) {
        L.i(TAG, "onDeviceListChanged $devIds")
        // When the resource flag is off, no background work is started and covers are never
        // requested.
        if (!MicroContext.getApplication().resources.getBoolean(R.bool.ipc_cover_image)) {
            return
        }

        ThreadEnv.io().execute{
            val devIdsStation: ArrayList<String> = arrayListOf()
            val currentHomeId: Long = FamilyManagerUtils.getCurrentHomeId()
            // A null anywhere in this chain leaves no stations, and getCoverImages then returns
            // without doing anything.
            val devList = HomeDataManagerUtil.getDataInstance()?.getHomeBean(currentHomeId)?.deviceList //List<DeviceBean>?
            L.i(TAG, "list changed")
            devList?.forEach { deviceBean ->
                if (TextUtils.equals(deviceBean.productBean.category, "sp")) { //is station
                    devIdsStation.add(deviceBean.devId)
                }
            }
            getCoverImages(devIdsStation)
        }
    }

    /**
     * Get cover image from sub-device by dev-ids
     *
     * @param devIds
     */
    fun getCoverImages(devIds: ArrayList<String>) {
        // An empty id list returns before the clear below, so covers from an earlier request stay
        // in place.
        if (devIds.isEmpty()) {
            return
        }
        val devIdString = JSON.toJSONString(devIds)
        // Cleared before the request is sent. Until a successful response arrives, and for good
        // after a failure, getLatestCoverImage finds no covers and falls back to local files.
        synchronized(deviceCovers) {
            deviceCovers.clear()
        }
        cameraStationBusiness.requestCameraGatewayCover(devIdString, object : Business.ResultListener<ArrayList<SubDeviceCoverBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<SubDeviceCoverBean>?,
                apiName: String?
            ) {
                L.e("TAG", "request covers fail")
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                coverResult: ArrayList<SubDeviceCoverBean>?,
                apiName: String?
            ) {
                L.i(TAG, "list changed: " + JSON.toJSONString(coverResult))
                coverResult?.forEach { deviceCover ->
                    val added = synchronized(deviceCovers) {
                        // Short-circuiting skips add for a cover already present by equals. A
                        // duplicate in the response therefore neither grows the list nor triggers
                        // callbacks.
                        !deviceCovers.contains(deviceCover) && deviceCovers.add(deviceCover)
                    }
                    if (added) {
                        // Runs once per newly added cover, so a response with three new covers
                        // calls each callback three times.
                        coverListener.forEach { callback ->
                            callback.onSuccess(deviceCover.coverState == 1)
                        }
                    }
                }
            }
        })
    }

    /**
     * get latest SubDevice cover image
     */

    fun getLatestCoverImage(devId: String, callback: CoverCallback) {
        // The file name is appended directly to the snapshot path, with no separator added here.
        val imageUri = IPCCameraUtils.silenceSnapshotPath(devId) + "encrypt_thing_camera.jpg"
        // Iterates a copy taken under the lock, so a concurrent clear or add cannot change the
        // list mid-loop.
        val covers = synchronized(deviceCovers) { ArrayList(deviceCovers) }
        if (covers.size > 0) {
            for (i in 0 until covers.size) {
                // Only the first cover whose devId matches is considered.
                if (devId == covers[i].devId) {
                    val coverTime = covers[i].time
                    val file = File(imageUri)
                    // the local snapshot is at least as new as the remote cover
                    if (file.exists() && coverTime <= file.lastModified() / 1000) {
                        break
                    }
                    // A newer remote cover, or no local file, returns the server URL with its
                    // encryption key and skips the local fallback.
                    callback.onResult(
                        covers[i].picUrl, covers[i].encryption.key
                    )
                    return
                }
            }
        }

        val file = File(imageUri)
        if (file.exists() && file.isFile) {
            // The current milliseconds are appended after an underscore, so each call yields a
            // different string for the same file. It is paired with the device's key from
            // ImageEncryptionUtil.
            callback.onResult("${imageUri}_${System.currentTimeMillis()}", ImageEncryptionUtil.getK(devId))
        } else {
            // With no local encrypted snapshot, the default image path is returned without a key.
            val defaultImageUri = "${IPCCameraUtils.silenceSnapshotPath(devId)}thing_camera.jpg"
            callback.onResult("${defaultImageUri}_${System.currentTimeMillis()}", "")
        }
    }

    /**
     * Checks whether the cover image can be shown for the device.
     *
     * @param deviceId device id
     * @param context context
     * @param listener callback result(true or false:optional)
     */

    fun isSupportCoverShow(deviceId: String, context: Context?, listener: Business.ResultListener<Boolean>?) {
        // A null context is only logged. appSupport then becomes false, so the reported result can
        // only be false.
        if (context == null) {
            L.e(TAG, "context is Null")
        }
        val appSupport = context?.resources?.getBoolean(R.bool.ipc_cover_image) ?: false
        L.i(TAG, "getSupportCoverAbility ")
        panelBusiness.getSupportCoverAbility(deviceId, object : Business.ResultListener<ArrayList<CoverConfigBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CoverConfigBean>?,
                apiName: String?
            ) {
                // A failed request is still reported through onSuccess, with false, so the
                // listener never sees onFailure.
                L.i(TAG, "getSupportCoverAbility fail ${bizResponse?.errorMsg}")
                listener?.onSuccess(bizResponse, false, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CoverConfigBean>?,
                apiName: String?
            ) {
                L.i(TAG, "getSupportCoverAbility success ${JSON.toJSONString(bizResult)}")
                var appResult = false
                if (null != bizResult && bizResult.size > 0) {
                    bizResult.forEach { coverConfig ->
                        if (coverConfig.devId == deviceId) {
                            // Both must hold. The flag on with coverState 1 gives true; the flag
                            // off, or any other state, gives false.
                            appResult = if (appSupport) {
                                coverConfig.coverState == 1
                            } else {
                                false
                            }
                            listener?.onSuccess(bizResponse, appResult, apiName)
                            // This return leaves onSuccess itself from inside the inline forEach,
                            // so the fallback call below is skipped and the listener is called
                            // exactly once.
                            return
                        }
                    }
                }
                // Reached only when there is no result or no entry matches deviceId, and then
                // reports false.
                listener?.onSuccess(bizResponse, appResult, apiName)
            }
        })
    }

    fun registerCoversListener(callback: ICameraResultCallback<Boolean>) {
        // addIfAbsent keeps a callback from being registered twice and notified twice per cover.
        coverListener.addIfAbsent(callback)
    }

    /**
     * register home page devices listener
     *
     */
    fun registerDevicesListener() {
        // If either service was not found at startup, its events are never delivered and covers
        // are only fetched by direct calls.
        homepageTriggerService?.registerDevicesListener(homeDevListener)
        absDeviceService?.registerDeviceServiceListener(onDeviceStatusListener)
    }

    fun removeCoversListener(callback: ICameraResultCallback<Boolean>) {
        coverListener.remove(callback)
    }

    /**
     * remove devices listener and release the business requests
     */
    fun removeDevicesListener() {
        homepageTriggerService?.unregisterDevicesListener(homeDevListener)
        absDeviceService?.unregisterDeviceServiceListener(onDeviceStatusListener)

        panelBusiness.onDestroy()
        cameraStationBusiness.onDestroy()
        // Clears every registered callback, including ones added by other callers, not only those
        // tied to this registration.
        coverListener.clear()
    }
}
