/*
 * Base service for RN-to-native scene pages that keeps RN callbacks under string keys until a
 * result returns. saveCallback stores a callback and sets isRNEnter. callbackSuccess and
 * callbackFailure return early unless that flag is set, take the callback out of the map, invoke
 * it, then ask the home service to clear the current edit scene. isRNEnter is one flag for all
 * keys, so delivering one key's result clears it while other callbacks may still be stored.
 * onDestroy empties the map.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction

/**
 * @description rn跳转原生，使用service暴露
 */
@Deprecated(message = "replace SceneRNRouterService")
abstract class RNRouterService : MicroService() {

    /**
     * 是否rn进入的智能按钮
     */
    var isRNEnter = false

    /**
     * 记录RN回传过来的action
     */
    var tempActionList: List<SceneAction> = ArrayList()

    /**
     * Insertion-ordered map with one entry per key; saving again under a key replaces its
     * callback, and values may be null.
     */
    private val callbackMap: MutableMap<String, Callback?> = LinkedHashMap()

    abstract fun showColorDialog(activity: Activity, param: Map<String?, Any?>?, callback: Callback?)

    abstract fun openPreConditionPage(activity: Activity, param: Map<String?, Any?>?, callback: Callback?)

    abstract fun createCondition(activity: Activity, param: Map<String?, Any?>?, callback: Callback?)

    abstract fun editCondition(activity: Activity, param: Map<String?, Any?>?, callback: Callback?)

    abstract fun createAction(activity: Activity, param: Map<String?, Any?>?, callback: Callback?)

    abstract fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?)

    abstract fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun editAction(activity: Activity, param: Map<String?, Any?>?, callback: Callback?)

    abstract fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    abstract fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?)

    /**
     * 打开推荐场景详情
     */
    abstract fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?)

    /**
     * 保存回调
     */
    fun saveCallback(key: String, callback: Callback?) {
        // The flag is set even when the saved callback is null.
        isRNEnter = true
        callbackMap[key] = callback
    }

    /**
     * 获取回调
     */
    private fun getCallback(key: String): Callback? {
        // Only a non-null callback is removed and resets the flag. Example: after
        // saveCallback("k", null), callbackSuccess("k") gets null, the entry stays and isRNEnter
        // stays true.
        val callback = callbackMap[key]
        if (null != callback) {
            isRNEnter = false
            callbackMap.remove(key)
        }
        return callback
    }

    /**
     * 回调失败 & 移除回调
     */
    fun callbackFailure(key: String, vararg args: Any?) {
        // With the flag cleared, neither the callback nor the edit-scene clearing runs.
        if (!isRNEnter) return
        val callback = getCallback(key)
        callback?.failure(*args)
        // The current edit scene is cleared whether or not a callback was found for the key.
        MicroServiceUtil.homeService?.clearCurEditScene(mBase)
    }

    /**
     * 回调成功 & 移除回调
     */
    fun callbackSuccess(key: String, vararg args: Any) {
        if (!isRNEnter) {
            return
        }
        val callback = getCallback(key)
        callback?.success(*args)
        MicroServiceUtil.homeService?.clearCurEditScene(mBase)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are discarded without being invoked.
        callbackMap.clear()
    }

    companion object {
        const val KEY_WITHOUT_GATEWAY_ROUTER = "key_without_gateway_router"
        const val KEY_MANUAL_STYLE_ROUTER = "key_manual_style_router"
        const val KEY_CREATE_CONDITION_ROUTER = "key_create_condition_router"
        const val KEY_EDIT_CONDITION_ROUTER = "key_edit_condition_router"
        const val KEY_CREATE_ACTION_ROUTER = "key_create_action_router"
        const val KEY_EDIT_ACTION_ROUTER = "key_edit_action_router"
        const val KEY_PRECONDITION_ROUTER = "key_precondition_router"

        /**
         * 打开推荐场景详情
         */
        const val KEY_RECOMMEND_DETAIL_ROUTER = "key_recommend_detail_router"
    }
}
