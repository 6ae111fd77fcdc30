/*
 * Lets a plugged-in implementation take over opening the scene editor pages an RN panel asks for.
 * These cover creating and editing conditions and actions, manual scenes without gateway, a
 * pre-condition page, a color dialog, and the clear and bind calls. Each method gets the activity
 * to start pages from, a parameter as either a map or a string, and this package's Callback. That
 * Callback's success and failure both carry varargs.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.app.Activity
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene editor pages an RN panel opens, as a plugged-in implementation may take them over. Every method has a
 * default that returns UNPROCESSED, so the caller then routes the call to the scene business's SceneRNRouterService.
 */
interface IPlugSceneRNRouter {

    /**
     * The callback may be null, so an override cannot count on having anyone to answer.
     */
    fun createCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    /**
     * This call, bindSigMeshBtn, createManualWithoutGateway and editManualWithoutGateway take
     * their parameter as one String rather than a map.
     */
    fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED

    fun showColorDialog(activity: Activity, param: Map<String, Any?>?, callback: Callback?): PlugSceneResponse<Boolean> =
        PlugSceneResponse.UNPROCESSED
}
