/*
 * Builds the scene cloud requests and sends them through Business. Each public method assembles an
 * ApiParams at version "1.0" with private helpers. It then hands that to asyncRequest, or
 * asyncArrayList for lists, with the class the reply is parsed into. home() adds the home's gid
 * and needs the session, rule() adds a ruleId and needs the session, scene() adds the scene as
 * fastjson JSON, and log() adds the time window and paging. The helpers edit and return the same
 * ApiParams, so they nest with home() innermost. Optional arguments are sent only when non-null.
 */
package com.calverex.smart.scene.lib.service

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.lib.constant.API_ADD_SCENE_RULE_DELAY_TIME
import com.calverex.smart.scene.lib.constant.API_DEL_SCENE_RULE_DELAY_TIME
import com.calverex.smart.scene.lib.constant.API_GET_SCENE_RULE_DELAY_TIME
import com.calverex.smart.scene.lib.constant.API_HOMEPAGE_SCENE_ALL
import com.calverex.smart.scene.lib.constant.API_SCENE_BATCH_ROOM_MODIFY
import com.calverex.smart.scene.lib.constant.API_SCENE_COUNT_LIMIT
import com.calverex.smart.scene.lib.constant.API_SCENE_DELETE
import com.calverex.smart.scene.lib.constant.API_SCENE_DELETE_ALL
import com.calverex.smart.scene.lib.constant.API_SCENE_DETAIL
import com.calverex.smart.scene.lib.constant.API_SCENE_DEVICE_LOG_ALL
import com.calverex.smart.scene.lib.constant.API_SCENE_DISABLE_AUTOMATION
import com.calverex.smart.scene.lib.constant.API_SCENE_EDIT_V2
import com.calverex.smart.scene.lib.constant.API_SCENE_ENABLE_AUTOMATION
import com.calverex.smart.scene.lib.constant.API_SCENE_EXECUTE
import com.calverex.smart.scene.lib.constant.API_SCENE_EXECUTE_LOG_ALL
import com.calverex.smart.scene.lib.constant.API_SCENE_EXECUTE_LOG_DETAIL
import com.calverex.smart.scene.lib.constant.API_SCENE_RULE_DETAIL
import com.calverex.smart.scene.lib.constant.API_SCENE_SIMPLE_ALL
import com.calverex.smart.scene.lib.constant.API_SCENE_SIMPLE_ALL_V1
import com.calverex.smart.scene.lib.constant.API_SCENE_SORT_LIST
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/** The scene SDK's cloud calls (the API names of ApiConstant), for BaseService. */
class SceneBusiness : Business() {

    /**
     * sceneType is always sent. page and pageSize are added only when given, so null leaves them
     * out of the request.
     */
    fun getHomeSceneListByType(relationId: Long, sceneType: Int, page: Int?, pageSize: Int?,
                               listener: ResultListener<FusionPageNormalScenes>) {
        val api = home(API_HOMEPAGE_SCENE_ALL, relationId).apply {
            putPostData("sceneType", sceneType)
            page?.let { putPostData("page", it) }
            pageSize?.let { putPostData("pageSize", it) }
        }
        asyncRequest(api, FusionPageNormalScenes::class.java, listener)
    }

    /**
     * This and getSceneALlMemberCache send only the home params and differ only in API name.
     * scenes() hands the parsed ArrayList on as the List the listener expects.
     */
    fun getSimpleSceneAll(relationId: Long, listener: ResultListener<List<NormalScene>>) =
        scenes(home(API_SCENE_SIMPLE_ALL_V1, relationId), listener)

    fun getSceneALlMemberCache(relationId: Long, listener: ResultListener<List<NormalScene>>) =
        scenes(home(API_SCENE_SIMPLE_ALL, relationId), listener)

    /**
     * rule() wraps home(), so the request carries both the gid and the ruleId.
     */
    fun getSceneDetail(relationId: Long, sceneId: String, listener: ResultListener<NormalScene>) =
        asyncRequest(rule(home(API_SCENE_DETAIL, relationId), sceneId), NormalScene::class.java, listener)

    /**
     * ruleGenre is sent only when non-null, while homeModel is always sent, even when false.
     */
    fun getSceneDetailV1(relationId: Long, sceneId: String, ruleGenre: Int?, homeModel: Boolean,
                         listener: ResultListener<NormalScene>) {
        val api = rule(home(API_SCENE_RULE_DETAIL, relationId), sceneId).apply {
            ruleGenre?.let { putPostData("ruleGenre", it) }
            putPostData("homeModel", homeModel)
        }
        asyncRequest(api, NormalScene::class.java, listener)
    }

    /**
     * No ruleId is added, unlike modifyScene. saveScene and saveSceneV2 send the same request and
     * differ only in parsing the reply as NormalScene or SavedScene.
     */
    fun saveScene(relationId: Long, sceneData: NormalScene, listener: ResultListener<NormalScene>) =
        asyncRequest(scene(home(API_SCENE_EDIT_V2, relationId), sceneData, null), NormalScene::class.java, listener)

    fun saveSceneV2(relationId: Long, sceneData: NormalScene, listener: ResultListener<SavedScene>) =
        asyncRequest(scene(home(API_SCENE_EDIT_V2, relationId), sceneData, null), SavedScene::class.java, listener)

    /**
     * Built on a bare ApiParams rather than home(), so no gid goes with it, though rule() still
     * marks it as needing the session. needCleanGidSid is sent only when non-null.
     */
    fun modifyScene(sceneId: String, sceneData: NormalScene, needCleanGidSid: Boolean?, listener: ResultListener<NormalScene>) =
        asyncRequest(scene(rule(ApiParams(API_SCENE_EDIT_V2, "1.0"), sceneId), sceneData, needCleanGidSid),
            NormalScene::class.java, listener)

    /**
     * As modifyScene, except home() adds the gid first and the reply is parsed as SavedScene.
     */
    fun modifySceneV2(relationId: Long, sceneId: String, sceneData: NormalScene, needCleanGidSid: Boolean?,
                      listener: ResultListener<SavedScene>) =
        asyncRequest(scene(rule(home(API_SCENE_EDIT_V2, relationId), sceneId), sceneData, needCleanGidSid),
            SavedScene::class.java, listener)

    /**
     * Boolean::class.javaObjectType is java.lang.Boolean, matching the listener's boxed Boolean;
     * Boolean::class.java would be the primitive class.
     */
    fun enableAutomation(sceneId: String, listener: ResultListener<Boolean>) =
        asyncRequest(rule(ApiParams(API_SCENE_ENABLE_AUTOMATION, "1.0"), sceneId), Boolean::class.javaObjectType, listener)

    /**
     * The same request as enableAutomation, plus an int "time" field.
     */
    fun enableAutomationWithTime(sceneId: String, time: Int, listener: ResultListener<Boolean>) {
        val api = rule(ApiParams(API_SCENE_ENABLE_AUTOMATION, "1.0"), sceneId).apply { putPostData("time", time) }
        asyncRequest(api, Boolean::class.javaObjectType, listener)
    }

    fun disableAutomation(sceneId: String, listener: ResultListener<Boolean>) =
        asyncRequest(rule(ApiParams(API_SCENE_DISABLE_AUTOMATION, "1.0"), sceneId), Boolean::class.javaObjectType, listener)

    /**
     * deleteScene sends only the ruleId, while deleteSceneWithHomeId below also adds the home's
     * gid through home().
     */
    fun deleteScene(sceneId: String, listener: ResultListener<Boolean>) =
        asyncRequest(rule(ApiParams(API_SCENE_DELETE, "1.0"), sceneId), Boolean::class.javaObjectType, listener)

    fun deleteSceneWithHomeId(relationId: Long, sceneId: String, listener: ResultListener<Boolean>) =
        asyncRequest(rule(home(API_SCENE_DELETE, relationId), sceneId), Boolean::class.javaObjectType, listener)

    /**
     * The id list becomes one JSON array string, kept in list order. For example, listOf("a", "b")
     * is sent as ["a","b"].
     */
    fun sortSceneList(relationId: Long, sceneIds: List<String>, listener: ResultListener<Boolean>) {
        val api = home(API_SCENE_SORT_LIST, relationId).apply { putPostData("ruleIds", JSON.toJSONString(sceneIds)) }
        asyncRequest(api, Boolean::class.javaObjectType, listener)
    }

    /**
     * ruleIds and roomIds are already strings and are sent unchanged, so the caller formats them.
     * This differs from sortSceneList, which serializes a list.
     */
    fun batchModifySceneRooms(relationId: Long, ruleIds: String, roomIds: String, listener: ResultListener<Boolean>) {
        val api = home(API_SCENE_BATCH_ROOM_MODIFY, relationId).apply {
            putPostData("ruleIds", ruleIds)
            putPostData("roomIds", roomIds)
        }
        asyncRequest(api, Boolean::class.javaObjectType, listener)
    }

    fun deleteBatchSceneData(relationId: Long, ruleIds: String, listener: ResultListener<Boolean>) {
        val api = home(API_SCENE_DELETE_ALL, relationId).apply { putPostData("ruleIds", ruleIds) }
        asyncRequest(api, Boolean::class.javaObjectType, listener)
    }

    /**
     * Sends only the home params, that is, the gid and the session.
     */
    fun getCountLimit(relationId: Long, listener: ResultListener<CountLimit>) =
        asyncRequest(home(API_SCENE_COUNT_LIMIT, relationId), CountLimit::class.java, listener)

    /**
     * The ruleId comes through rule() on top of home(). timeZoneId is sent as given, and
     * delaySecond goes as a Long.
     */
    fun addSceneRuleDelayTime(relationId: Long, ruleId: String, timeZoneId: String, delaySecond: Long,
                              listener: ResultListener<Boolean>) {
        val api = rule(home(API_ADD_SCENE_RULE_DELAY_TIME, relationId), ruleId).apply {
            putPostData("timeZoneId", timeZoneId)
            putPostData("delaySecond", delaySecond)
        }
        asyncRequest(api, Boolean::class.javaObjectType, listener)
    }

    fun delSceneRuleDelayTime(relationId: Long, ruleId: String, listener: ResultListener<Boolean>) =
        asyncRequest(rule(home(API_DEL_SCENE_RULE_DELAY_TIME, relationId), ruleId), Boolean::class.javaObjectType, listener)

    /**
     * Here the window is two strings, not millisecond longs as in the execution logs. lastId is
     * optional, and limit is always sent.
     */
    fun getSceneRuleDelayTime(relationId: Long, startTime: String, endTime: String, timeZoneId: String, lastId: String?,
                              limit: Int, listener: ResultListener<SceneRuleDelayJobs>) {
        val api = home(API_GET_SCENE_RULE_DELAY_TIME, relationId).apply {
            putPostData("startTime", startTime)
            putPostData("endTime", endTime)
            putPostData("timeZoneId", timeZoneId)
            lastId?.let { putPostData("lastId", it) }
            putPostData("limit", limit)
        }
        asyncRequest(api, SceneRuleDelayJobs::class.java, listener)
    }

    /** Runs tap-to-run scene [sceneId] on the cloud (its actions are carried out there). */
    fun executeScene(sceneId: String, listener: ResultListener<Boolean>) =
        asyncRequest(rule(ApiParams(API_SCENE_EXECUTE, "1.0"), sceneId), Boolean::class.javaObjectType, listener)

    /** The runs of a home's scenes between [startTime] and [endTime] (ms), newest first, [size] a page: the page after
     *  the run [lastId] at [lastRecordTime] when given. */
    fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long,
                         listener: ResultListener<ExecuteLogList>) =
        asyncRequest(log(home(API_SCENE_EXECUTE_LOG_ALL, relationId), startTime, endTime, size, lastId, lastRecordTime),
            ExecuteLogList::class.java, listener)

    /** As [getExecuteLogAll], the runs of the scenes that act on or watch device [devId]. */
    fun getDeviceLogAll(relationId: Long, devId: String?, startTime: Long, endTime: Long, size: Int, lastId: String?,
                        lastRecordTime: Long, listener: ResultListener<ExecuteLogList>) {
        // log() returns the same ApiParams it was given, so devId can still be added afterwards.
        val api = log(home(API_SCENE_DEVICE_LOG_ALL, relationId), startTime, endTime, size, lastId, lastRecordTime)
        // With a null devId, the body equals getExecuteLogAll's but goes under the device log API
        // name.
        devId?.let { api.putPostData("devId", it) }
        asyncRequest(api, ExecuteLogList::class.java, listener)
    }

    /** The actions of scene [ruleId]'s runs between [startTime] and [endTime] (ms); [returnType] 1 asks for the failed ones only. */
    fun getExecuteLogDetail(relationId: Long, ruleId: String?, startTime: Long, endTime: Long, returnType: Int,
                            listener: ResultListener<ArrayList<ExecuteLogDetail>>) {
        // This request carries no size or paging fields, unlike the two log lists.
        val api = home(API_SCENE_EXECUTE_LOG_DETAIL, relationId).apply {
            ruleId?.let { putPostData("ruleId", it) }
            putPostData("startTime", startTime)
            putPostData("endTime", endTime)
            putPostData("returnType", returnType)
        }
        // The listener already takes an ArrayList, so the result goes straight to it without the
        // adapter scenes() uses.
        asyncArrayList(api, ExecuteLogDetail::class.java, listener)
    }

    /**
     * lastRecordTime is always sent, 0 included, while lastId is left out when null. So even a
     * first-page call carries a lastRecordTime value.
     */
    private fun log(api: ApiParams, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long) = api.apply {
        putPostData("startTime", startTime)
        putPostData("endTime", endTime)
        putPostData("size", size)
        lastId?.let { putPostData("lastId", it) }
        putPostData("lastRecordTime", lastRecordTime)
    }

    /** A call about home (relation) [relationId], made with the session. */
    private fun home(apiName: String, relationId: Long) = ApiParams(apiName, "1.0").apply {
        // Every home request needs the signed-in session.
        setSessionRequire(true)
        // The relation id goes both as the request's gid and as a "gid" post field.
        setGid(relationId)
        putPostData("gid", relationId)
    }

    private fun rule(api: ApiParams, ruleId: String) = api.apply {
        // Set here as well, so rule() on a bare ApiParams still needs the session. This covers
        // modifyScene, enable, disable, deleteScene and executeScene.
        setSessionRequire(true)
        putPostData("ruleId", ruleId)
    }

    private fun scene(api: ApiParams, sceneData: NormalScene, needCleanGidSid: Boolean?) = api.apply {
        // fastjson serializes the whole NormalScene into the single "rule" field.
        putPostData("rule", JSON.toJSONString(sceneData))
        needCleanGidSid?.let { putPostData("needCleanGidSid", it) }
    }

    /** A list of scenes, handed on as a List. */
    private fun scenes(api: ApiParams, listener: ResultListener<List<NormalScene>>) =
        asyncArrayList(api, NormalScene::class.java, object : ResultListener<ArrayList<NormalScene>> {
            // Forwards a failure untouched. The ArrayList, if any, is handed on as the List the
            // caller's listener is typed for.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<NormalScene>?, apiName: String?) =
                listener.onFailure(bizResponse, bizResult, apiName)

            // Success is forwarded the same way, with the response and API name passed on
            // unchanged.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<NormalScene>?, apiName: String?) =
                listener.onSuccess(bizResponse, bizResult, apiName)
        })
}
