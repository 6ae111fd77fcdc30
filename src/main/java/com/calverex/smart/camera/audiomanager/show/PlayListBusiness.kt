/*
 * Wraps the server calls for a device's audio files. Each method builds version 1.0 API parameters
 * that require a session, posts its fields, and hands them to the inherited asyncRequest together
 * with the class the response is parsed into. The listener receives the result, and a null
 * listener is passed through as given. The calls share no state beyond the API name constants, so
 * they can be made in any order.
 */
package com.calverex.smart.camera.audiomanager.show

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean

class PlayListBusiness : Business() {

    companion object{
        private const val API_AUDIO_LIST_GET = "m.ipc.audio.file.by.pid.get"
        private const val API_AUDIO_CODE_GET = "m.ipc.audio.code.by.device.get"
        private const val API_AUDIO_ID_UPDATE = "thing.m.audio.by.code.id.update"
        private const val API_AUDIO_ID_DELETE = "thing.m.audio.by.code.id.delete"
    }

    /**
     * Sends the same request as getPlayList but returns the response as a raw JSONObject instead
     * of mapping it to AudioListBean.
     */
    fun getPlayListRaw(devId: String, code: String, listener: ResultListener<JSONObject>?) {
        val apiParams: ThingApiParams = ApiParams(API_AUDIO_LIST_GET, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, JSONObject::class.java, listener)
    }

    fun getPlayList(devId: String, code: String, listener: ResultListener<AudioListBean>?) {
        val apiParams: ThingApiParams = ApiParams(API_AUDIO_LIST_GET, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, AudioListBean::class.java, listener)
    }

    /**
     * The pid argument is not posted, so the request carries only devId.
     */
    fun getBizCodeByPid(devId: String, pid: String, listener: ResultListener<AudioBizCodeBean>?) {
        val apiParams: ThingApiParams = ApiParams(API_AUDIO_CODE_GET, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", devId)
        asyncRequest(apiParams, AudioBizCodeBean::class.java, listener)
    }

    /**
     * Posts id together with devId, code and name, and the response is parsed as a String.
     */
    fun updateAudio(id:Long,devId: String, code: String, name:String, listener: ResultListener<String>?) {
        val apiParams: ThingApiParams = ApiParams(API_AUDIO_ID_UPDATE, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("id", id)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        apiParams.putPostData("name", name)
        asyncRequest(apiParams, String::class.java, listener)
    }

    /**
     * Posts the same id, devId and code fields as updateAudio, without a name, and the response is
     * parsed as a Boolean.
     */
    fun deleteAudio(id:Long,devId: String, code: String, listener: ResultListener<Boolean>?) {
        val apiParams: ThingApiParams = ApiParams(API_AUDIO_ID_DELETE, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("id", id)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    
}
