package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem

/**
 * Scene Action API
 */
interface IActionService {

    /**
     * Get some correspondent icons
     * @param relationId homeId
     * @param callback IResultCallback<List<ExtendItem>>?
     */
    fun getActionsExtendList(
        relationId: Long,
        callback: IResultCallback<List<ExtendItem>>?
    )

    /**
     * Get some correspondent icons
     * @param relationId homeId
     * @param version the version
     * @param appVersion the appVersion
     * @param callback IResultCallback<List<ExtendItem>>?
     */
    fun getActionsExtendListV2(
        relationId: Long,
        version: String = "1",
        appVersion: String,
        callback: IResultCallback<List<ExtendItem>>?
    )


    /**
     * Gets a list of all added services
     * @param callback List<ServiceInfo>
     */
    fun getAddServiceAll(callback: IResultCallback<List<ServiceInfo>>?)

    /**
     * Get link linkage scenario list
     * @param relationId home ID
     * @param callback ArrayList<LinkLightScene>
     */
    fun getLinkShowLightScene(
        relationId: Long,
        callback: IResultCallback<ArrayList<LinkLightScene>>?
    )

    /**
     * Get information about the action of the SMS
     * @param sceneId scene ID
     * @param callback SMSServiceInfo?
     */
    fun getSMSInfo(
        sceneId: String,
        callback: IResultCallback<SMSServiceInfo>?
    )

    /**
     * Get the status of the SMS service
     * @param callback ServiceLeftTime
     */
    fun getSMSLeftTimes(
        callback: IResultCallback<ServiceLeftTime>?
    )

    /**
     * Voice notification based on the scene ID
     * @param sceneId scene ID
     * @param callback VoiceServiceInfo
     */
    fun getMobileInfo(
        sceneId: String,
        callback: IResultCallback<VoiceServiceInfo>?
    )

    /**
     * Voice notification left times
     * @param callback ServiceLeftTime
     */
    fun getMobileLeftTimes(
        callback: IResultCallback<ServiceLeftTime>?
    )


    /**
     * query service status
     * @param callback
     */
    fun getSupportSecurity(
        callback: IResultCallback<Boolean>?
    )


    /**
     * Releases whatever this service holds. ISceneService.onDestroy is documented as cleaning the
     * bean on exit, so calls made on this instance after that point are not covered by the
     * contract shown here.
     */
    fun onDestroy()
}
