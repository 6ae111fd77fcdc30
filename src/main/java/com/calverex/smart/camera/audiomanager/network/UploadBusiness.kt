/*
 * Wraps two session-bound server API calls for audio clips. One asks for an upload URL for a
 * device and code, and the other posts a clip's metadata once the file is stored. Both build an
 * ApiParams at version "1.0", mark it as needing a session, and pass it to the inherited
 * asyncRequest together with the expected result class and the caller's listener.
 */
package com.calverex.smart.camera.audiomanager.network

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.camera.audiomanager.network.bean.AudioUrlGetBean

class UploadBusiness : Business() {

    companion object {
        // 上传音频信息
        private const val API_AUDIO_CODE_INFO_UPLOAD = "thing.m.audio.by.code.info.upload"

        // 获取上传音频链接
        private const val API_AUDIO_UPLOAD_URL_GET = "thing.m.audio.upload.url.get"
    }

    /**
     * 获取音频上传链接
     */
    fun getAudioUploadUrl(
        devId: String,
        code: String,
        listener: ResultListener<AudioUrlGetBean>?
    ) {
        val apiParams = ApiParams(API_AUDIO_UPLOAD_URL_GET, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("code", code)
        asyncRequest(apiParams, AudioUrlGetBean::class.java, listener)
    }

    /**
     * 上传音频信息
     */
    fun uploadAudioInfo(params: Map<String, Any>, listener: ResultListener<Int>?) {
        val apiParams = ApiParams(API_AUDIO_CODE_INFO_UPLOAD, "1.0")
        apiParams.isSessionRequire = true
        // Each map entry becomes a post field under its own key, so the caller chooses the whole
        // field set.
        params.forEach {
            apiParams.putPostData(it.key, it.value)
        }
        asyncRequest(apiParams, Int::class.java, listener)
    }
}
