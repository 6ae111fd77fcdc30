/*
 * Sends each scene action query as an asynchronous cloud call. Each method builds an ApiParams for
 * one API name, version "1.0", with a session required, then adds its post fields. It passes the
 * request and the expected model class to one or list. These send it through the shared Business
 * and turn its listener into the caller's IResultCallback, reporting errors as the response's code
 * and message. With a null callback the call still goes out and its answer is dropped.
 */
package com.calverex.smart.scene.lib.service.action

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.lib.constant.API_SCENE_ADD_SERVICE_ALL
import com.calverex.smart.scene.lib.constant.API_SCENE_EXTEND_ACTIONS
import com.calverex.smart.scene.lib.constant.API_SCENE_LINK_LIGHT_SCENE
import com.calverex.smart.scene.lib.constant.API_SCENE_SECURITY_SWITCH
import com.calverex.smart.scene.lib.constant.API_SCENE_SMS_INFO
import com.calverex.smart.scene.lib.constant.API_SCENE_SMS_LEFT_TIMES
import com.calverex.smart.scene.lib.constant.API_SCENE_VOICE_INFO
import com.calverex.smart.scene.lib.constant.API_SCENE_VOICE_LEFT_TIMES
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem

/** The scene SDK's action services: extended actions, third-party services, SMS and phone-call notices. */
object ActionService : IActionService {

    /**
     * Shared by every request this object sends; it is the object's only state.
     */
    private val business = Business()

    /**
     * The relation id goes out twice: as the request's gid and as the "gid" post field.
     */
    override fun getActionsExtendList(relationId: Long, callback: IResultCallback<List<ExtendItem>>?) =
        list(api(API_SCENE_EXTEND_ACTIONS) { setGid(relationId); putPostData("gid", relationId) }, ExtendItem::class.java, callback)

    /**
     * Same API name as getActionsExtendList, with the version and appVersion post fields added.
     */
    override fun getActionsExtendListV2(relationId: Long, version: String, appVersion: String,
                                        callback: IResultCallback<List<ExtendItem>>?) =
        list(api(API_SCENE_EXTEND_ACTIONS) {
            setGid(relationId)
            putPostData("gid", relationId)
            putPostData("version", version)
            putPostData("appVersion", appVersion)
        }, ExtendItem::class.java, callback)

    /**
     * The empty block adds no post fields, but api still marks the session as required.
     */
    override fun getAddServiceAll(callback: IResultCallback<List<ServiceInfo>>?) =
        list(api(API_SCENE_ADD_SERVICE_ALL) {}, ServiceInfo::class.java, callback)

    /**
     * list hands back the ArrayList the business parses, so the cast to ArrayList<LinkLightScene>
     * holds.
     */
    override fun getLinkShowLightScene(relationId: Long, callback: IResultCallback<ArrayList<LinkLightScene>>?) =
        list(api(API_SCENE_LINK_LIGHT_SCENE) { setGid(relationId); putPostData("gid", relationId) }, LinkLightScene::class.java, callback)

    /**
     * The scene id is sent under the key "ruleId".
     */
    override fun getSMSInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>?) =
        one(api(API_SCENE_SMS_INFO) { putPostData("ruleId", sceneId) }, SMSServiceInfo::class.java, callback)

    override fun getSMSLeftTimes(callback: IResultCallback<ServiceLeftTime>?) =
        one(api(API_SCENE_SMS_LEFT_TIMES) {}, ServiceLeftTime::class.java, callback)

    override fun getMobileInfo(sceneId: String, callback: IResultCallback<VoiceServiceInfo>?) =
        one(api(API_SCENE_VOICE_INFO) { putPostData("ruleId", sceneId) }, VoiceServiceInfo::class.java, callback)

    override fun getMobileLeftTimes(callback: IResultCallback<ServiceLeftTime>?) =
        one(api(API_SCENE_VOICE_LEFT_TIMES) {}, ServiceLeftTime::class.java, callback)

    /**
     * The boxed Boolean class is used because results reach the listener as objects and may be
     * null.
     */
    override fun getSupportSecurity(callback: IResultCallback<Boolean>?) =
        one(api(API_SCENE_SECURITY_SWITCH) {}, Boolean::class.javaObjectType, callback)

    /**
     * Releases nothing; the shared Business stays for later calls.
     */
    override fun onDestroy() {
    }

    /**
     * post runs after setSessionRequire, so a block could change what was set before it.
     */
    private fun api(name: String, post: ApiParams.() -> Unit) = ApiParams(name, "1.0").apply {
        setSessionRequire(true)
        post()
    }

    /**
     * For APIs that answer with one object parsed into clazz.
     */
    private fun <T> one(api: ApiParams, clazz: Class<T>, callback: IResultCallback<T>?) =
        business.asyncRequest(api, clazz, object : Business.ResultListener<T> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                // Both values are null when no response came back; any partial result is not
                // passed on.
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })

    /**
     * L lets callers take List<T> or ArrayList<T>, while the business parses an ArrayList<T>.
     */
    private fun <T, L : List<T>> list(api: ApiParams, clazz: Class<T>, callback: IResultCallback<L>?) =
        business.asyncArrayList(api, clazz, object : Business.ResultListener<ArrayList<T>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<T>?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<T>?, apiName: String?) {
                // The unchecked cast holds for the List and ArrayList types the callers use; a
                // null result passes through as null.
                callback?.onSuccess(bizResult as L?)
            }
        })
}
