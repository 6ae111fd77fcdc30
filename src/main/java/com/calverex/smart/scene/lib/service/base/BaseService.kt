/*
 * Adapts scene operations such as listing, fetching detail, saving, modifying, enabling or
 * disabling automations, deleting, sorting, batch room edits, count limits and delayed rule jobs
 * onto a single SceneBusiness instance. Every operation wraps the caller's IResultCallback in a
 * Business.ResultListener. On failure, the caller gets the errorCode and errorMsg from
 * BusinessResponse, and on success it gets the payload. For the list and detail fetches only,
 * onSuccess first overwrites each NormalScene's status with clientCorrectionSceneStatus, which
 * checks local device state through DeviceUtil. Apart from baseBusiness, the object keeps no state
 * between calls, and onDestroy does nothing.
 */
package com.calverex.smart.scene.lib.service.base

import android.annotation.SuppressLint
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * 描述：场景基础服务的实现类(增删改查，状态变更等接口服务)
 */
@SuppressLint("ThingCheckDestroy")
object BaseService : IBaseService {

    /**
     * Shared by every method of this singleton. Because BaseService is an object, this instance is
     * created on first use of BaseService and is reused for all later requests.
     */
    private val baseBusiness = SceneBusiness()

    /**
     * Works out a scene status from client-side device data, overriding the server value when a
     * referenced device is offline or marked deleted. It scans the actions first. It scans the
     * conditions only for scenes whose sceneType() is SCENE_TYPE_AUTOMATION, and only when the
     * actions found nothing. Either finding yields SCENE_STATE_HAS_OFFLINE. Otherwise outOfWork is
     * mapped through SceneStatusType.getByValue. Example: actions [online device A, action B whose
     * device lookup returns null and whose isDevDelMark is true]. A passes, B sets hasDevDel, so
     * the result is SCENE_STATE_HAS_OFFLINE.
     */
    internal fun clientCorrectionSceneStatus(normalScene: NormalScene): SceneStatusType {
        // At most one of these flags becomes true, because each scan stops at its first hit.
        var hasOffline = false
        var hasDevDel = false
        // A null or empty action list skips the scan and leaves both flags false.
        normalScene.actions?.let { actions ->
            if (actions.isNotEmpty()) {
                for (item in actions) {
                    // A missing entityId is looked up as an empty id rather than skipped, so the
                    // entry still reaches the deletion-mark check below.
                    val devId = item.entityId ?: ""
                    val device = DeviceUtil.getDevice(devId)
                    // Offline only counts for a device that DeviceUtil knows about. When the
                    // lookup returns null, the entry falls through to the isDevDelMark test
                    // instead.
                    if (null != device && !device.isOnline) {
                        hasOffline = true
                        // Stopping at the first offline device means a later action's deletion
                        // mark is never examined. Both cases lead to the same status anyway.
                        break
                    } else {
                        // Checked both for an online device and for one not found locally, so a
                        // deleted-mark entry with no local device still flags the scene.
                        if (item.isDevDelMark) {
                            hasDevDel = true
                            break
                        }
                    }
                }
            }
        }
        // A null sceneType() skips the condition scan entirely, so only the actions can affect the
        // result.
        normalScene.sceneType()?.let {
            if (it == SceneType.SCENE_TYPE_AUTOMATION) {
                // The condition scan is skipped once an action has already flagged the scene,
                // because both flags map to the same returned status and further lookups could not
                // change it.
                if (!hasOffline && !hasDevDel) {
                    normalScene.conditions?.let { conditions ->
                        if (conditions.isNotEmpty()) {
                            for (item in conditions) {
                                val devId = item.entityId ?: ""
                                val device = DeviceUtil.getDevice(devId)
                                // Same rule as for actions: a known offline device wins, otherwise
                                // the entry's deletion mark decides.
                                if (null != device && !device.isOnline) {
                                    hasOffline = true
                                    break
                                } else {
                                    if (item.isDevDelMark) {
                                        hasDevDel = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Offline devices and deleted-marked devices both report as SCENE_STATE_HAS_OFFLINE.
        // Callers cannot tell the two cases apart from the status alone.
        if (hasOffline || hasDevDel) {
            return SceneStatusType.SCENE_STATE_HAS_OFFLINE
        }
        // When no device issue was found, the server's outOfWork value decides. If getByValue
        // yields null for it, the scene is reported as SCENE_STATE_NORMAL.
        return SceneStatusType.getByValue(normalScene.outOfWork) ?: SceneStatusType.SCENE_STATE_NORMAL
    }

    /**
     * Fetches one page of a home's scenes of the given sceneType. Nullable page and pageSize are
     * forwarded unchanged, so any defaulting happens in SceneBusiness.
     */
    override fun getHomeSimpleScenesByType(
        relationId: Long,
        sceneType: Int,
        page: Int?,
        pageSize: Int?,
        callback: IResultCallback<FusionPageNormalScenes>?,
    ) {
        baseBusiness.getHomeSceneListByType(
            relationId,
            sceneType,
            page,
            pageSize,
            object : Business.ResultListener<FusionPageNormalScenes> {
                override fun onFailure(
                    result: BusinessResponse?,
                    fusionPageNormalScenes: FusionPageNormalScenes?,
                    error: String?,
                ) {
                    // The failure payload and the error string are dropped. Only errorCode and
                    // errorMsg reach the caller, and both are null when result is null.
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: FusionPageNormalScenes?,
                    error: String?,
                ) {
                    // Mutates each scene's status in place before the page is handed on, so the
                    // caller always sees the client-corrected value. A null page or null datas
                    // reaches onSuccess unchanged.
                    t?.datas?.forEach {
                        val sceneStatusType = clientCorrectionSceneStatus(normalScene = it)
                        it.status = sceneStatusType.value
                    }
                    callback?.onSuccess(t)
                }
            },
        )
    }

    /**
     * Loads every scene for the relation in one call, with the same status correction as the paged
     * fetch.
     */
    override fun getSimpleSceneAll(relationId: Long, callback: IResultCallback<List<NormalScene>>?) {
        baseBusiness.getSimpleSceneAll(
            relationId,
            object : Business.ResultListener<List<NormalScene>> {
                override fun onFailure(
                    result: BusinessResponse?,
                    t: List<NormalScene>?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: List<NormalScene>?,
                    error: String?,
                ) {
                    // Each scene in the returned list is corrected in place. A null list is passed
                    // to the callback as null.
                    t?.forEach {
                        val sceneStatusType = clientCorrectionSceneStatus(normalScene = it)
                        it.status = sceneStatusType.value
                    }
                    callback?.onSuccess(t)
                }
            },
        )
    }

    /**
     * Loads one scene by id. Its status is corrected before delivery, exactly like the list
     * fetches.
     */
    override fun getSceneDetail(
        relationId: Long,
        sceneId: String,
        callback: IResultCallback<NormalScene>?,
    ) {
        baseBusiness.getSceneDetail(
            relationId,
            sceneId,
            object : Business.ResultListener<NormalScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    // Only a non-null scene is corrected. A null detail still goes to onSuccess,
                    // not onError.
                    t?.let {
                        val sceneStatusType = clientCorrectionSceneStatus(normalScene = it)
                        it.status = sceneStatusType.value
                    }
                    callback?.onSuccess(t)
                }
            },
        )
    }

    /**
     * Variant of getSceneDetail that also forwards ruleGenre (which may be null) and homeModel
     * unchanged to SceneBusiness.getSceneDetailV1.
     */
    override fun getSceneDetailV1(
        relationId: Long,
        sceneId: String,
        ruleGenre: Int?,
        homeModel: Boolean,
        callback: IResultCallback<NormalScene>?,
    ) {
        baseBusiness.getSceneDetailV1(
            relationId,
            sceneId,
            ruleGenre,
            homeModel,
            object : Business.ResultListener<NormalScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    // Same in-place correction as getSceneDetail, so both detail paths return
                    // statuses computed the same way.
                    t?.let {
                        val sceneStatusType = clientCorrectionSceneStatus(normalScene = it)
                        it.status = sceneStatusType.value
                    }
                    callback?.onSuccess(t)
                }
            },
        )
    }

    @Deprecated(
        message = "The current method to take offline",
        replaceWith = ReplaceWith("no method replace this"),
    )
    /**
     * Marked deprecated, but it still works. It forwards to SceneBusiness and applies the same
     * per-scene status correction as getSimpleSceneAll.
     */
    override fun getSceneALlMemberCache(
        relationId: Long,
        callback: IResultCallback<List<NormalScene>>?,
    ) {
        // The suppression lets this call compile when the business method is deprecated at error
        // level.
        @Suppress("DEPRECATION_ERROR")
        baseBusiness.getSceneALlMemberCache(
            relationId,
            object : Business.ResultListener<List<NormalScene>> {
                override fun onFailure(
                    result: BusinessResponse?,
                    t: List<NormalScene>?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: List<NormalScene>?,
                    error: String?,
                ) {
                    // Corrects each cached scene in place before the list reaches the caller.
                    t?.forEach {
                        val sceneStatusType = clientCorrectionSceneStatus(normalScene = it)
                        it.status = sceneStatusType.value
                    }
                    callback?.onSuccess(t)
                }
            },
        )
    }

    /**
     * Note the argument order: needCleanGidSid is the second parameter here but the fourth
     * argument to SceneBusiness.modifySceneV2. The SavedScene result is passed through without any
     * status correction.
     */
    override fun modifySceneV2(
        relationId: Long,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<SavedScene>?,
    ) {
        // Reordering these arguments would send the flag into the wrong slot, so keep this order
        // matched to SceneBusiness.modifySceneV2.
        baseBusiness.modifySceneV2(
            relationId,
            sceneId,
            sceneData,
            needCleanGidSid,
            object : Business.ResultListener<SavedScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    modifyResultBean: SavedScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    modifyResultBean: SavedScene?,
                    error: String?,
                ) {
                    callback?.onSuccess(modifyResultBean)
                }
            },
        )
    }

    /**
     * Overload with no needCleanGidSid parameter. It always sends false for that flag to
     * SceneBusiness.modifyScene.
     */
    override fun modifyScene(
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<NormalScene>?,
    ) {
        baseBusiness.modifyScene(
            sceneId,
            sceneData,
            false,
            object : Business.ResultListener<NormalScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    // Unlike the fetch methods, the returned NormalScene is not passed through
                    // clientCorrectionSceneStatus, so its status is whatever the server sent.
                    callback?.onSuccess(t)
                }
            },
        )
    }

    /**
     * Enables an automation, forwarding time unchanged. Its unit and meaning are defined by
     * SceneBusiness, not here.
     */
    override fun enableAutomationWithTime(
        sceneId: String,
        time: Int,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.enableAutomationWithTime(
            sceneId,
            time,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    // The Boolean result may be null and is delivered as is. A false or null value
                    // still arrives through onSuccess.
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Disables an automation by id. The Boolean outcome goes straight to onSuccess.
     */
    override fun disableAutomation(
        sceneId: String,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.disableAutomation(
            sceneId,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }
                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Enables an automation by id, with no time argument, through a separate SceneBusiness call
     * from enableAutomationWithTime.
     */
    override fun enableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.enableAutomation(
            sceneId,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }
                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Deletes a scene scoped by relationId. deleteScene points callers to this method as its
     * replacement.
     */
    override fun deleteSceneWithHomeId(
        relationId: Long,
        sceneId: String,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.deleteSceneWithHomeId(
            relationId,
            sceneId,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }
                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated due to permissions vulnerability",
        replaceWith = ReplaceWith("deleteSceneWithHomeId(relationId, sceneId, callback)"),
    )
    /**
     * Deprecated at ERROR level, so Kotlin callers cannot compile a call to it. The replacement is
     * deleteSceneWithHomeId, which also takes relationId.
     */
    override fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>?) {
        // Needed because the SceneBusiness counterpart is itself deprecated at error level.
        @Suppress("DEPRECATION_ERROR")
        baseBusiness.deleteScene(
            sceneId,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }
                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Sends the scene ids in the given list order to SceneBusiness.sortSceneList. The order of the
     * list is the order being saved.
     */
    override fun sortSceneList(
        relationId: Long,
        sceneIds: List<String>,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.sortSceneList(
            relationId,
            sceneIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Forwards to SceneBusiness.batchModifySceneRooms. Unlike deleteBatchSceneData, ruleIds and
     * roomIds arrive as ready-made strings and are not joined or cleaned here.
     */
    override fun modifyRoomBatchSceneData(
        relationId: Long,
        ruleIds: String,
        roomIds: String,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.batchModifySceneRooms(
            relationId,
            ruleIds,
            roomIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    override fun deleteBatchSceneData(
        relationId: Long,
        sceneIds: List<String>?,
        listener: IResultCallback<Boolean>?,
    ) {
        // Builds a comma-separated id string from the list's toString. For example, [a1, b2]
        // becomes "[a1, b2]" and then "a1,b2". Every space is removed, including any inside an id.
        // An empty list gives an empty string, and a null list gives the text "null".
        val delRuleIdsNew = sceneIds.toString()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")
        // The joined string, not the original list, is what SceneBusiness receives.
        baseBusiness.deleteBatchSceneData(
            relationId,
            delRuleIdsNew,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    // This method names its callback listener, but failure and success are
                    // delivered the same way as in the other methods.
                    listener?.onError(result?.errorCode, result?.errorMsg)
                }
                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    listener?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Fetches the scene count limits for the relation. The CountLimit payload is passed through
     * untouched.
     */
    override fun getCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?) {
        baseBusiness.getCountLimit(
            relationId,
            object : Business.ResultListener<CountLimit> {
                override fun onFailure(
                    result: BusinessResponse?,
                    countLimitBean: CountLimit?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    countLimitBean: CountLimit?,
                    error: String?,
                ) {
                    callback?.onSuccess(countLimitBean)
                }
            },
        )
    }

    /**
     * Creates a scene and returns the server's NormalScene as is, without status correction.
     * saveSceneV2 is the variant that returns a SavedScene.
     */
    override fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?) {
        baseBusiness.saveScene(
            relationId,
            sceneData,
            object : Business.ResultListener<NormalScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: NormalScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    success: NormalScene?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Same save flow as saveScene, but calls SceneBusiness.saveSceneV2 and delivers its SavedScene
     * result.
     */
    override fun saveSceneV2(
        relationId: Long,
        sceneData: NormalScene,
        callback: IResultCallback<SavedScene>?,
    ) {
        baseBusiness.saveSceneV2(
            relationId,
            sceneData,
            object : Business.ResultListener<SavedScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    savedSceneBean: SavedScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    savedSceneBean: SavedScene?,
                    error: String?,
                ) {
                    callback?.onSuccess(savedSceneBean)
                }
            },
        )
    }

    /**
     * Overload that lets the caller pass needCleanGidSid, including null, straight through to
     * SceneBusiness.modifyScene, where the other overload always sends false.
     */
    override fun modifyScene(
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene,
        callback: IResultCallback<NormalScene>?,
    ) {
        baseBusiness.modifyScene(
            sceneId,
            sceneData,
            needCleanGidSid,
            object : Business.ResultListener<NormalScene> {
                override fun onFailure(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    t: NormalScene?,
                    error: String?,
                ) {
                    callback?.onSuccess(t)
                }
            },
        )
    }

    /**
     * Schedules a delayed run of a rule. timeZoneId and delaySecond are forwarded unchanged, so
     * any validation of them happens in SceneBusiness.
     */
    override fun addSceneRuleDelayTime(
        relationId: Long,
        ruleId: String,
        timeZoneId: String,
        delaySecond: Long,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.addSceneRuleDelayTime(
            relationId,
            ruleId,
            timeZoneId,
            delaySecond,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    success: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(success)
                }
            },
        )
    }

    /**
     * Queries delayed rule jobs in a time window. startTime, endTime and timeZoneId are passed as
     * given, and lastId (nullable) and limit drive paging inside SceneBusiness.
     */
    override fun getSceneRuleDelayTime(
        relationId: Long,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String?,
        limit: Int,
        callback: IResultCallback<SceneRuleDelayJobs>?,
    ) {
        baseBusiness.getSceneRuleDelayTime(
            relationId,
            startTime,
            endTime,
            timeZoneId,
            lastId,
            limit,
            object : Business.ResultListener<SceneRuleDelayJobs> {
                override fun onFailure(
                    result: BusinessResponse?,
                    countLimitBean: SceneRuleDelayJobs?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    countLimitBean: SceneRuleDelayJobs?,
                    error: String?,
                ) {
                    // The SceneRuleDelayJobs page is delivered unchanged. No scene status
                    // correction applies to delay jobs.
                    callback?.onSuccess(countLimitBean)
                }
            },
        )
    }

    /**
     * Removes the delay job of one rule within the relation and reports the Boolean outcome
     * through onSuccess.
     */
    override fun delSceneRuleDelayTime(
        relationId: Long,
        ruleId: String,
        callback: IResultCallback<Boolean>?,
    ) {
        baseBusiness.delSceneRuleDelayTime(
            relationId,
            ruleId,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    result: BusinessResponse?,
                    countLimitBean: Boolean?,
                    error: String?,
                ) {
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(
                    result: BusinessResponse?,
                    countLimitBean: Boolean?,
                    error: String?,
                ) {
                    callback?.onSuccess(countLimitBean)
                }
            },
        )
    }

    /**
     * Does nothing: no request is cancelled and no listener is released. baseBusiness stays
     * usable, and callbacks already in flight will still fire.
     */
    override fun onDestroy() {
    }
}
