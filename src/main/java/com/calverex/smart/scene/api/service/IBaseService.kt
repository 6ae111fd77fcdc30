package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * Scene CRUD, enable or disable, ordering and delay-job operations. Every result comes back
 * through a nullable IResultCallback, so a null callback means the result is discarded.
 */
interface IBaseService {
    /**
     * Get the scene according to the scene ID
     */
    fun getSceneDetail(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?)

    /**
     * Get the scene according to the scene ID
     */
    fun getSceneDetailV1(relationId: Long, sceneId: String,  ruleGenre: Int? = null, homeModel: Boolean = false, callback: IResultCallback<NormalScene>?)

    /**
     * Remove it
     */
    @Deprecated(
        message = "Deprecated due to permissions vulnerability",
        replaceWith = ReplaceWith("deleteSceneWithHomeId(relationId, sceneId, callback)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes any call fail at compile time. Callers must pass relationId
     * through deleteSceneWithHomeId instead.
     */
    fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>? )

    /**
     * Remove it
     */
    fun deleteSceneWithHomeId(relationId: Long, sceneId: String, callback: IResultCallback<Boolean>? )

    /**
     * add a new scene
     * @param sceneData scene info
     */
    fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)
    /**
     * V2 time of creating scenarios
     */
   fun saveSceneV2(relationId: Long, sceneData: NormalScene, callback: IResultCallback<SavedScene>? )
    /**
     * Edit the scene
     * @param sceneId main ID
     * @param sceneData scene info
     */
    fun modifyScene(sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)
    /**
     * Modify the scene based on the home ID
     * @param relationId home id
     * @param needCleanGidSid
     * @param sceneId scene id
     * @param sceneData scene data
     */
    fun modifySceneV2(relationId: Long, needCleanGidSid:Boolean?,sceneId: String, sceneData: NormalScene, callback: IResultCallback<SavedScene>?)

    /**
     * Edit the scene according to the scene ID
     * @param sceneId main ID
     * @param sceneData scene info
     */
    fun modifyScene(needCleanGidSid:Boolean?,sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)

    /**
     * Start the scene
     * @param sceneId main ID
     * @param callback IResultCallback Boolean
     */
    fun enableAutomation(sceneId: String, callback: IResultCallback<Boolean>?)
    /**
     * Temporary execution of the scene
     * @param sceneId main ID
     * @param time time
     * @param callback IResultCallback Boolean
     */
    fun enableAutomationWithTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?)

    /**
     * Deactivate scenarios
     * @param sceneId main ID
     * @param callback IResultCallback Boolean
     */
    fun disableAutomation(sceneId: String, callback: IResultCallback<Boolean>?)

    /**
     * scene sort
     * @param relationId home ID
     * @param  sceneIds scene ID list
     * @param callback  IResultCallback<Boolean>?
     */
    fun sortSceneList(
        relationId: Long,
        sceneIds: List<String>,
        callback: IResultCallback<Boolean>?
    )
    /**
     * Get all scenario lists under the home
     * @param relationId home ID
     * @param callback List<NormalScene>
     */
    fun getSimpleSceneAll(
        relationId: Long,
        callback: IResultCallback<List<NormalScene>>?
    )

    /**
     * Delete scene data based on the id.
     * @param relationId home id
     * @param sceneIds scene ids
     * @param listener IResultCallback<Boolean>?
     */
    fun deleteBatchSceneData(
        relationId: Long,
        sceneIds: List<String>?,
        listener: IResultCallback<Boolean>?
    )
    /**
     *  For scenarios not shared by players, bring up the list of members
     * @param relationId home ID
     * @param callback List<NormalScene>
     */
    @Deprecated(
        message = "The current method to take offline",
        replaceWith = ReplaceWith("no method replace this")
    )
    /**
     * The misspelled "ALl" in the name is part of the public signature. Renaming it breaks
     * existing callers even though the method is deprecated.
     */
    fun getSceneALlMemberCache(
        relationId: Long,
        callback: IResultCallback<List<NormalScene>>?
    )

    /**
     * Get the scenarios of the home by scene type
     * @param relationId home ID
     * @param sceneType scene type
     * @param page page
     * @param pageSize size
     * @param callback FusionPageNormalScenes?
     */
    fun getHomeSimpleScenesByType(
        relationId: Long,
        sceneType: Int,
        page: Int?,
        pageSize: Int?,
        callback: IResultCallback<FusionPageNormalScenes>?
    )

    /**
     * get scene count limit
     * @param callback  CountLimit?
     */
    fun getCountLimit(
        relationId: Long,
        callback: IResultCallback<CountLimit>?
    )

    /**
     * add scene rule delay jobs
     */
    fun addSceneRuleDelayTime(
        relationId: Long,
        ruleId: String,
        timeZoneId: String,
        delaySecond: Long,
        callback: IResultCallback<Boolean>?
    )

    /**
     * delete scene rule delay jobs
     */
    fun delSceneRuleDelayTime(
        relationId: Long,
        ruleId: String,
        callback: IResultCallback<Boolean>?
    )

    /**
     * get scene rule delay detail
     * @param relationId Long
     * @param startTime String
     * @param endTime String
     * @param timeZoneId String
     * @param lastId String?   query break point symbol default is null，firstPage data
     * @param limit Int // 拉取数量
     */
    fun getSceneRuleDelayTime(
        relationId: Long,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String? = null,
        limit: Int,
        callback: IResultCallback<SceneRuleDelayJobs>?
    )


    /**
     * batch modify rooms
     */
    fun modifyRoomBatchSceneData(
        relationId: Long,
        ruleIds: String,
        roomIds: String,
        callback: IResultCallback<Boolean>?
    )

    /**
     * Releases whatever this service holds. Calls made on this instance after that point are not
     * covered by the contract shown here.
     */
    fun onDestroy()
}
