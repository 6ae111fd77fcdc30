/*
 * Defines overridable hooks for opening four scene-action screens: linkage type list, action
 * choice, message push and delay. Every method has a default body returning
 * PlugSceneResponse.UNPROCESSED, so an implementer overrides only the screens it takes over.
 */
package com.calverex.smart.scene.edit.plug.api.action

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

interface IPlugSceneActionRouter {

    /**
     * 联动类型选择页
     */
    fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean> {
        // Default for all four hooks: report UNPROCESSED instead of launching anything;
        // resultLauncher defaults to null, so callers may omit it.
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 选择联动执行动作
     */
    fun launchChooseLinkageActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: ChooseActionRouter
    ): PlugSceneResponse<Boolean> {
        // Not handled by default; an override returns its own PlugSceneResponse.
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 推送联动
     */
    fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: MessagePushRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 延时联动
     */
    fun launchDelayActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: DelayActionRouter
    ): PlugSceneResponse<Boolean> {
        // Unhandled unless overridden, like the three hooks above.
        return PlugSceneResponse.UNPROCESSED
    }

}
