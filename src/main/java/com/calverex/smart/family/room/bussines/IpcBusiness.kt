/*
 * Wraps two callback-based service queries as suspend functions that return ResultInfo. It also
 * adds Long extensions that decide whether a home id supports video. getRoomConfig asks the family
 * service's home proxy for one room's device and scene list. getVideoDevIds reads the room's space
 * panel and pulls out the saved display setting. It then collects the ids of devices bound to the
 * panel's "video" area that the camera service recognizes. All services are resolved lazily
 * through serviceOf and are handled as nullable.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.utils.logHomeRoom
import com.calverex.smart.home.adv.api.bean.SpacePanelArea
import com.calverex.smart.home.adv.api.bean.SpacePanelLayoutAbility
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.thingpackconfig.PackConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private val mAbsFamilyService by lazy {
    serviceOf<AbsFamilyService>()
}


val ipcService by lazy {
    serviceOf<AbsCameraBizService>()
}

//是否智能家居
fun Long.isSmartHome(): Boolean {
    // True only when the home type reported for this home id equals 1; a null service or a null
    // type gives false.
    return mAbsFamilyService?.getCurrentHomeType(this)?.toInt() == 1
}

//家庭类型支持视频
fun Long.supportVideo(): Boolean {
    // The pack config flag "camera_card_support" (default false) turns video support on for every
    // home; otherwise it falls back to isSmartHome.
    return PackConfig.getBoolean("camera_card_support", false) || isSmartHome()
}

class IpcBusiness {

    private val spaceService by lazy {
        serviceOf<AbsSpaceService>()
    }

    /**
     * Suspends until the room query calls back, then returns either ErrorResultInfo with the
     * message or RoomConfigResultInfo with a possibly null RoomInfoBean.
     */
    suspend fun getRoomConfig(homeId: Long, roomId: Long): ResultInfo {
        return suspendCoroutine {

            mAbsFamilyService?.getHomeProxy()?.run {
                getThingHome(homeId)
            }?.queryRoomDevSceneList(roomId, object :IThingResultCallback<RoomInfoBean>{
                override fun onError(errorCode: String?, errorMessage: String?) {
                    logHomeRoom("IpcBusiness getRoomConfig error")
                    it.resume(ResultInfo.ErrorResultInfo(errorMessage))
                }

                override fun onSuccess(result: RoomInfoBean?) {
                    logHomeRoom("IpcBusiness getRoomConfig success")
                    it.resume(ResultInfo.RoomConfigResultInfo(result))
                }

            })
        }
    }


    /**
     * Resumes with VideoDevIdsResultInfo on success or ErrorResultInfo with the response's error
     * message on failure.
     */
    suspend fun getVideoDevIds(homeId: Long, roomId: Long): ResultInfo {
        return suspendCoroutine { continuation ->
            spaceService?.getSpacePanel(
                homeId, arrayListOf(roomId.toString()),
                object :
                    Business.ResultListener<ArrayList<SpacePanelBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        logHomeRoom("IpcBusiness getVideoDevIds error")
                        continuation.resume(ResultInfo.ErrorResultInfo(bizResponse?.errorMsg))
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        logHomeRoom("IpcBusiness getVideoDevIds success")
                        // Only the first panel in the result is read; any further entries are
                        // ignored.
                        val bean = bizResult?.firstOrNull()

                        val homeConfig = bean?.appUserRoomConfig
                        val roomConfig = if (bean == null || homeConfig == null) {
                            null
                        } else {
                            homeConfig.roomConfig
                        }
                        // With no room config, video counts as shown and the saved device list
                        // defaults to the JSON text "[]"; a null room_video_dev also becomes "[]".
                        val isOpen = if (roomConfig == null) true else roomConfig.isShowVideo
                        val configDevIds = if (roomConfig == null) {
                            "[]"
                        } else {
                            roomConfig.room_video_dev ?: "[]"
                        }

                        val abilities = bean?.spacePanelInfo?.abilities
                        // Gathers the instantIds of abilities inside areas whose areaCode is
                        // "video" and drops null or empty ids. For example, areas video{a1, a2}
                        // and other{b1} give [a1, a2].
                        val videoInstantIds =
                            bean?.spacePanelInfo?.template?.areas?.run {
                                arrayListOf<SpacePanelArea>().apply {
                                    this@run.forEach {
                                        if (it.areaCode == "video") {
                                            add(it)
                                        }
                                    }
                                }
                            }?.run {
                                mutableListOf<SpacePanelLayoutAbility>().apply {
                                    this@run.forEach {
                                        addAll(it.abilities ?: emptyList())
                                    }
                                }.map {
                                    it.instantId
                                }
                            }?.filter {
                                !it.isNullOrEmpty()
                            } ?: emptyList()
                        // Keeps the panel-level abilities whose instanceId appears among the video
                        // area ids, then maps them to devId. The result is null when the panel has
                        // no abilities.
                        val videoDevices = abilities?.filter {
                            !it.instanceId.isNullOrEmpty()
                        }?.filter {
                            videoInstantIds.contains(it.instanceId)
                        }?.map {
                            it.devId
                        }

                        val allVideoIds = arrayListOf<String>()
                        // Keeps only non-empty device ids that the camera service reports as an
                        // IPC device or as having IPC capacity.
                        videoDevices?.filter {
                            (ipcService?.isIpcDevice(it.orEmpty()) == true || ipcService?.hasIpcCapacity(it.orEmpty()) == true) && !it.isNullOrEmpty()
                        }?.forEach { it ->
                            allVideoIds.add(it!!)
                        }
                        // Returns the open flag, the saved ids as a raw JSON string and the
                        // filtered candidate ids.
                        continuation.resume(
                            ResultInfo.VideoDevIdsResultInfo(
                                isOpen,
                                configDevIds,
                                allVideoIds
                            )
                        )
                    }
                })
        }
    }

}
