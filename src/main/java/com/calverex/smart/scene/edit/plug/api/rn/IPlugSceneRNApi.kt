/*
 * Lets a plugged-in implementation answer the scene reads and writes an RN panel makes. These
 * cover all scenes of a home, a device's scenes, execution logs, log details, enabling a scene, an
 * automation's status and saving a scene action. Results go to the IResultCallback declared in
 * this package, not the one in scene.api, because neither is imported. An implementation overrides
 * only the calls it takes over.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * The scene data an RN panel reads and changes, as a plugged-in implementation may answer it. Every method has a
 * default that returns UNPROCESSED, so the caller then asks the scene SDK's services itself.
 */
interface IPlugSceneRNApi {

    /**
     * Callbacks are nullable, so an override has to cope with being given none.
     */
    fun getAllSceneAndAuto(homeId: Long, callback: IResultCallback<List<NormalScene>>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun getSceneAndAuto(devId: String, homeId: Long, callback: IResultCallback<List<NormalScene>>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    /**
     * The paging fields match ILogService.getDeviceLogAll and SceneBusiness.getDeviceLogAll one
     * for one, so an override can pass them straight on.
     */
    fun getDeviceLog(homeId: Long, devId: String?, startTime: Long, endTime: Long, size: Int, lastId: String?,
                     lastRecordTime: Long, callback: IResultCallback<ExecuteLogList>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun getSceneLog(homeId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long,
                    callback: IResultCallback<ExecuteLogList>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun getLogDetail(homeId: Long, sceneId: String?, startTime: Long, endTime: Long, returnType: Int,
                     callback: IResultCallback<List<ExecuteLogDetail>>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    /**
     * Takes only the scene id and isOpen, with no home id, as SceneBusiness's enable and disable
     * calls do.
     */
    fun enableScene(sceneId: String, isOpen: Boolean, callback: IResultCallback<Boolean>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun getAutoStatus(homeId: Long, sceneId: String, callback: IResultCallback<NormalScene>?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    /**
     * Takes no callback, so the returned response is the implementation's only answer to the
     * caller.
     */
    fun saveSceneAction(bundle: Bundle): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED
}
