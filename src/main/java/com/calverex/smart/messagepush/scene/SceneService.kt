/*
 * Answers Bluetooth devices that ask, over the BLE IoT transparent channel, for the home's manual
 * scene list or for a scene to run, and sends binary replies back on the same channel.
 * registerBleIotData must run first: it wraps bleIotDataListener in an OnBleIoTChannelListener and
 * registers it with the BLE manager. Requests are routed by subCmd to sendSceneList,
 * sendExecuteResult or sendErrorResponse. Scene fetching and execution run in coroutines on one
 * shared scope. Both paths compare the device's ownerId with the current gid, then load manual
 * scenes through a callback-to-suspend bridge. Each reply is turned into bytes by parseResponse
 * and sent through publishIoTData.
 */
package com.calverex.smart.messagepush.scene

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DevIotDataBean
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.messagepush.scene.bean.BleIotData
import com.calverex.smart.messagepush.scene.response.ExecuteResponse
import com.calverex.smart.messagepush.scene.response.ManualSceneResponse
import com.calverex.smart.messagepush.scene.utils.BleActionUtil
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.execute.SceneExecuteUseCase
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SceneService {
    /**
     * Created on the first registerBleIotData call and reused afterwards, so repeated calls pass
     * the same listener instance to the BLE manager.
     */
    private var onBleIoTChannelListener: OnBleIoTChannelListener? = null

    /**
     * The SupervisorJob keeps one failing request coroutine from cancelling the scope and the
     * other requests launched in it.
     */
    private val applicationScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    /**
     * Resolved once, on first access. When it is null, registering and publishing are both skipped
     * through safe calls.
     */
    private val thingBleManager: IThingBleManager? by lazy {
        createThingBleManager()
    }

    private val relationService: AbsRelationService? by lazy {
        createRelationService()
    }

    private val sceneService: ISceneService? by lazy {
        createSceneService()
    }

    private val bleIotDataListener = { deviceId: String, iotData: BleIotData ->
        L.i(TAG, "bleIotDataListener devId:$deviceId, data:${JSON.toJSONString(iotData)}")
        // subCmd 1: scene list, subCmd 2: scene execution
        if(iotData.subCmd == 1
            || iotData.subCmd == 2) {
            // Only subCmd 1 and 2 reach this branch, so else handles subCmd 2 alone. For example,
            // subCmd 5 goes to sendErrorResponse instead.
            when (iotData.subCmd) {
                1 -> {
                    sendSceneList(deviceId, iotData)
                }
                else -> {
                    sendExecuteResult(deviceId, iotData)
                }
            }
        } else {
            sendErrorResponse(deviceId, iotData)
        }
    }

    /**
     * Looked up again on every access rather than cached, unlike the lazy services above.
     */
    private val dataInstance: IThingHomeDataManager?
        get() = PluginManager.service(IThingHomePlugin::class.java)?.dataInstance

    /**
     * Actions default to an empty list when null. Only EXECUTE_PUSH_COMPLETE counts as success;
     * every other status returns false.
     */
    private suspend fun executeScene(scene: NormalScene): Boolean {
        val executeScene = ExecuteScene(scene.id, scene.actions ?: emptyList(), scene.isNewLocalScene)
        val executeUseCase = SceneExecuteUseCase(executeScene)
        val executeStatus = executeUseCase.execute()
        return ExecuteStatus.EXECUTE_PUSH_COMPLETE == executeStatus
    }

    /**
     * Listen for BLE IoT depth data
     */
    fun registerBleIotData() {
        L.i(TAG, "registerBleIotData")

        if (onBleIoTChannelListener == null) {
            onBleIoTChannelListener = OnBleIoTChannelListener { devId, dataBean ->
                bleIotDataListener.invoke(
                    devId,
                    BleIotData(
                        dataBean.type,
                        dataBean.data.toList(),
                        dataBean.subCmd,
                        dataBean.packetMaxSize
                    )
                )
            }
        }
        // When the BLE manager is null, nothing is registered and no requests arrive.
        onBleIoTChannelListener?.let {
            thingBleManager?.registerBleIotListener(it)
        }
    }

    /**
     * Obtain the execution result
     */
    suspend fun getExecuteResponse(devId: String, requestParams: BleIotData): ExecuteResponse {
        L.d(TAG, "getExecuteResponse devId:$devId, requestParams:$requestParams")
        // Byte 0 of the payload is skipped and the rest is handed to getSceneId. The payload must
        // be non-empty, because copyOfRange(1, 0) throws; sendExecuteResult checks this before
        // calling.
        val originData = requestParams.data.toByteArray()
        val sceneIdData = originData.copyOfRange(1, originData.size)
        val sceneId = BleActionUtil.getSceneId(sceneIdData)
        val response = ExecuteResponse().apply {
            setOriginData(originData)
        }
        // Only action type 0 executes a scene
        if (requestParams.actionType != 0) {
            return response.apply {
                setSuccess(1)
                setStatusCode(2)
            }
        }
        val deviceBean = dataInstance?.getDeviceBean(devId)
        // With no relation service, gid falls back to 0, so only an ownerId of "0" would pass the
        // check below.
        val gid = relationService?.currentGid ?: 0L
        // The gid is compared as a string. For example, gid 123 matches ownerId "123", while a
        // null ownerId always fails.
        if (deviceBean == null
            || deviceBean.ownerId == null
            || !TextUtils.equals(gid.toString(), deviceBean.ownerId)
        ) {
            return response.apply {
                setSuccess(1)
                setStatusCode(3)
            }
        }
        try {
            val scenes = getManualScene(gid)
            // If several scenes share the id, findLast picks the last one in the list.
            val scene = scenes?.findLast {
                sceneId == it.id
            }
            // A null list, for example when no scene service exists, also leads to status 4.
            if (scenes.isNullOrEmpty() || scene == null) {
                return response.apply {
                    setSuccess(1)
                    setStatusCode(4)
                }
            }
            val result = executeScene(scene)
            return if (result) {
                response.apply {
                    setSuccess(0)
                    setStatusCode(0)
                }
            } else {
                response.apply {
                    setSuccess(1)
                    setStatusCode(1)
                }
            }
        } catch (e: Exception) {
            L.w(TAG, "getSimpleSceneAll onError ${e.message}")
            return response.apply {
                setSuccess(1)
                setStatusCode(4)
            }
        }
    }

    /**
     * Get the manual scene list
     */
    private suspend fun getManualScene(homeId: Long): List<NormalScene>? {
        // Bridges the callback API into a suspend call. Each path resumes exactly once: with null
        // when the service is missing, with the filtered list on success, or with an exception on
        // error.
        return suspendCoroutine {
            L.d(TAG, "getManualScene homeId:$homeId")
            val service = sceneService?.baseService()
            if (service == null) {
                it.resume(null)
                return@suspendCoroutine
            }
            service.getSimpleSceneAll(
                homeId,
                object : IResultCallback<List<NormalScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.d(TAG,
                            "getSimpleSceneAll onError errorCode:$errorCode, errorMessage:$errorMessage"
                        )
                        it.resumeWithException(Exception("errorCode:$errorCode, errorMessage:$errorMessage"))
                    }

                    override fun onSuccess(result: List<NormalScene>?) {
                        L.d(TAG, "getSimpleSceneAll onSuccess result:${JSON.toJSONString(result)}")
                        // Keeps only manual scenes whose outOfWork differs from the invalid state.
                        // A null result is passed on as null.
                        it.resume(result?.filter { normalScene ->
                            normalScene.sceneType() == SceneType.SCENE_TYPE_MANUAL && normalScene.outOfWork != SceneStatusType.SCENE_STATE_INVALID.type
                        })
                    }
                }
            )
        }
    }

    /**
     * Generate body data
     */
    private suspend fun getManualScenes(
        deviceId: String,
        count: Int,
        signature: Int,
        titleLength: Int,
        type: Int
    ): ManualSceneResponse {
        L.d(
            TAG,
            "getManualScenes deviceId:$deviceId, count:$count, signature:$signature, titleLength:$titleLength, type:$type"
        )
        // Every early return sets refresh to 0, meaning no scene list follows.
        val response = ManualSceneResponse()
        // Only action type 0 requests the scene list
        if (type != 0) {
            return response.apply {
                setSuccess(1)
                setStatusCode(2)
                setRefresh(0)
            }
        }
        val deviceBean = dataInstance?.getDeviceBean(deviceId)
        val gid = relationService?.currentGid ?: 0L
        if (deviceBean == null
            || deviceBean.ownerId == null
            || !TextUtils.equals(gid.toString(), deviceBean.ownerId)
        ) {
            return response.apply {
                setSuccess(1)
                setStatusCode(3)
                setRefresh(0)
            }
        }
        try {
            // A null list becomes empty, so a missing scene service still yields a checksum over
            // an empty JSON array.
            val scenes = getManualScene(gid) ?: arrayListOf()
            val sceneInfos = arrayListOf<List<String>>()
            // Truncate the data according to the number
            val sceneList =
                if (count == 0 || scenes.size <= count) ArrayList(scenes) else scenes.subList(
                    0,
                    count
                )
            // Scene id scene name
            sceneList.forEach { scene ->
                val info = arrayListOf<String>().apply {
                    add(scene.id)
                    add(scene.name)
                }
                sceneInfos.add(info)
            }
            // Data array
            val data = JSON.toJSONBytes(sceneInfos)

            // A signature equal to the CRC32 of the current list means the device already has this
            // list, so the reply carries refresh 0 and no scenes.
            if (BleActionUtil.crc32Encode(data) == signature) {
                return response.apply {
                    setSuccess(0)
                    setStatusCode(0)
                    setRefresh(0)
                }
            }

            // Returns the contents of the generated package header
            response.apply {
                setSuccess(0)
                setStatusCode(0)
                setRefresh(1)
                setSignature(BleActionUtil.crc32Encode(data))
            }

            val manualScenes = arrayListOf<ManualSceneResponse.ManualScene>()
            sceneList.forEach { scene ->
                manualScenes.add(ManualSceneResponse.ManualScene().apply {
                    setId(scene.id)
                    // If the scene name is empty, an empty string is returned
                    if (!TextUtils.isEmpty(scene.name)) {
                        // If the length of the scene name does not exceed titleLength/2, return it directly
                        if (scene.name.length <= titleLength / 2) {
                            setName(scene.name)
                        } else {
                            setName(
                                scene.name.substring(
                                    0,
                                    titleLength / 2
                                )
                            )
                        }
                    } else {
                        setName("")
                    }
                })
            }
            response.setSceneList(manualScenes)
            return response
        } catch (e: Exception) {
            L.w(TAG, "getSimpleSceneAll onError ${e.message}")
            return response.apply {
                setSuccess(1)
                setStatusCode(3)
                setRefresh(0)
            }
        }

    }

    /**
     * Sends the response data for an exception
     */
    private fun sendErrorResponse(deviceId: String, requestParams: BleIotData) {
        // The error reply keeps the request's actionType, subCmd and packetMaxSize, but carries no
        // origin data.
        L.d(TAG, "sendErrorResponse deviceId:$deviceId, requestParams:$requestParams")
        val actionType = requestParams.actionType
        val response = ExecuteResponse().apply {
            setStatusCode(1)
            setSuccess(1)
        }
        publishIoTData(
            deviceId, BleIotData(
                actionType,
                response.parseResponse.asList(),
                requestParams.subCmd,
                requestParams.packetMaxSize
            )
        )
    }

    /**
     * Send the processing result
     */
    private fun sendExecuteResult(deviceId: String, requestParams: BleIotData) {
        L.d(TAG, "sendExecuteResult deviceId:$deviceId, requestParams:$requestParams")
        // Runs on Dispatchers.Default, so the BLE listener returns at once and the reply is
        // published later.
        applicationScope.launch {
            // An empty payload is rejected here because getExecuteResponse reads from byte 1
            // onward.
            if (requestParams.data.isEmpty()) {
                sendErrorResponse(deviceId, requestParams)
            } else {
                val actionType = requestParams.actionType
                val response = getExecuteResponse(deviceId, requestParams)
                val sendData = BleIotData(
                    actionType,
                    response.parseResponse.toList(),
                    requestParams.subCmd,
                    requestParams.packetMaxSize
                )
                publishIoTData(deviceId, sendData)
            }
        }
    }

    /**
     * Send the scene list
     */
    private fun sendSceneList(deviceId: String, requestParams: BleIotData) {
        L.d(TAG, "sendSceneList deviceId:$deviceId, requestParams:$requestParams")
        // Data verification
        if (requestParams.data.size < 8) {
            sendErrorResponse(deviceId, requestParams)
            return
        }

        val actionType = requestParams.actionType
        // The byte value is read as unsigned and used as the count.
        val count = requestParams.data[0].toInt() and 0xFF
        // For example, bytes 0x00 0x28 give a titleLength of 40.
        val titleLength = BleActionUtil.bytes2short(
            requestParams.data.toByteArray().copyOfRange(1, 3), ByteOrder.BIG_ENDIAN
        )
        val signature = BleActionUtil.bytes2int(
            requestParams.data.toByteArray().copyOfRange(4, 8), ByteOrder.BIG_ENDIAN
        )

        // Parsing happens on the caller's thread; only the scene fetch and the reply run in the
        // coroutine.
        applicationScope.launch {
            val response =
                getManualScenes(deviceId, count, signature, titleLength.toInt(), actionType)
            // Send the response to the Bluetooth device
            val sendData = BleIotData(
                actionType,
                response.parseResponse.asList(),
                requestParams.subCmd,
                requestParams.packetMaxSize
            )
            publishIoTData(deviceId, sendData)
        }
    }

    /**
     * Sends depth response data
     */
    private fun publishIoTData(deviceId: String, iotData: BleIotData) {
        L.i(TAG, "publishIoTData deviceId:$deviceId, iotData:${JSON.toJSONString(iotData)}")
        // Sending is fire-and-forget: both callbacks only log, and nothing is sent when the BLE
        // manager is null.
        thingBleManager?.publishIoTTransparentData(
            deviceId,
            DevIotDataBean().apply {
                // The BleIotData fields are mapped one to one, and the data list is converted back
                // to a byte array.
                this.type = iotData.actionType
                this.data = iotData.data.toByteArray()
                this.subCmd = iotData.subCmd
                this.packetMaxSize = iotData.packetMaxSize
            },
            object : com.calverex.smart.scene.api.IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.d(TAG, "publishIoTTransparentData onError code:$code, error:$error")
                }

                override fun onSuccess() {
                    L.d(TAG, "publishIoTTransparentData onSuccess")
                }
            }
        )
    }

    companion object {
        private const val TAG = "SceneService"
    }

}
