/*
 * Sends two room settings requests through the Business base class: binding scene rules to a room
 * and saving per-room user config entries. Each method builds ApiParams with its API name and
 * version "1.0" and adds post data. It then passes the params to asyncRequest, which parses a
 * Boolean and delivers it to the caller's ResultListener.
 */
package com.calverex.smart.family.room.bussines

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class RoomSettingBusiness : Business() {

    private val API_USER_ROOM_CONFIG_SAVE = "m.life.app.user.room.config.save"

    private val API_ROOM_SCENE_BIND = "m.scene.rule.room.bind"

    /**
     * 设置房间自动化
     */
    fun saveRoomSceneList(
        homeId: Long,
        roomId: Long,
        ruleIds: List<String>,
        callback: ResultListener<Boolean>
    ) {
        val api: ThingApiParams = ApiParams(API_ROOM_SCENE_BIND, "1.0")
        // Rule ids go out as one comma-joined string, for example ["r1", "r2"] becomes "r1,r2"; an
        // empty list sends an empty string.
        val ruleIdStr = ruleIds.joinToString(separator = ",")

        api.apply {
            putPostData("ownerId", homeId)
            putPostData("roomId", roomId)
            putPostData("ruleIds", ruleIdStr)
            putPostData("appVersion", "6.0.0")
        }

        asyncRequest(
            api,
            Boolean::class.java,
            callback
        )
    }

    /**
     * 更新房间配置栏目
     */
    fun saveUserConfig(
        spaceId: Long,
        roomId: Long,
        configData: Map<String, String>,
        callback: ResultListener<Boolean>
    ) {
        val api: ThingApiParams = ApiParams(API_USER_ROOM_CONFIG_SAVE, "1.0")
        api.apply {
            // Both ids are sent as strings, and the room id serves as the config object id.
            putPostData("spaceId", spaceId.toString())
            putPostData("configObjectId", roomId.toString())
        }
        // The map becomes a single JSON object wrapped in a one-element array, for example {"a":
        // "1"} becomes [{"a":"1"}].
        val configData1 = JSONArray().apply {
            val jsonObject = JSONObject().apply {
                configData.forEach {
                    put(it.key, it.value)
                }
            }
            add(jsonObject)
        }
        api.putPostData("configData", configData1)
        asyncRequest(api, Boolean::class.java, callback)
    }

}
