/*
 * Declares an abstract MicroService contract for building a scene. It launches the guide, detail,
 * icon-style and effective-period screens. It also reads and changes a NormalScene being edited,
 * through getEditScene, which may return null, and through update and append calls that take a
 * Context, the conditions, actions, preconditions or room ids, and often an optional index. Every
 * member is abstract, so where the edited scene lives and how an index is applied are left to a
 * subclass.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import java.io.Serializable

abstract class SceneConstructService : MicroService() {

    @Deprecated("Obsolete api", ReplaceWith("launchConstructGuideActivity(context, bundle)"))
    abstract fun launchConstructGuideActivity(context: Context)

    /**
     * bundle has no default, so arity alone separates this overload from the deprecated one. Pass
     * null when there is nothing to hand over.
     */
    abstract fun launchConstructGuideActivity(context: Context, bundle: Bundle?)

    @Deprecated("Obsolete api", ReplaceWith("launchSceneDetailActivity(context, sceneId, source, param, requestCode)"))
    abstract fun launchSceneDetailActivity(context: Context, sceneId: String? = null, source: String? = null, param: Serializable? = null)

    abstract fun launchSceneDetailActivity(context: Context, sceneId: String? = null, source: String? = null, param: Serializable? = null, requestCode: Int? = null)

    @Deprecated("Obsolete api", ReplaceWith("launchBizSceneDetailActivity(context, source, sceneId, bizType, bizAction)"))
    abstract fun launchBizSceneDetailActivity(context: Context, sceneId: String?, bizType: String?, bizAction: String?)

    /**
     * The replacement puts source ahead of sceneId. Positional arguments carried over from the
     * deprecated four-argument form would therefore shift one slot. Neither overload has defaults,
     * so arity tells them apart.
     */
    abstract fun launchBizSceneDetailActivity(context: Context, source: String?, sceneId: String?, bizType: String?, bizAction: String?)

    abstract fun updateEditScene(context: Context, normalScene: NormalScene, index: Int? = null)

    abstract fun getEditScene(context: Context): NormalScene?

    abstract fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int? = null)

    abstract fun updateEditSceneAction(context: Context, action: SceneAction, index: Int? = null)

    /**
     * With only a context, bindRoomIds gets a new empty list and showTop gets false. Because
     * showTop is nullable, null may also be passed.
     */
    abstract fun updateEditSceneExtCondition(context: Context, bindRoomIds: List<Long> = arrayListOf(), showTop: Boolean? = false)

    abstract fun appendEditSceneConditions(context: Context, conditions: List<SceneCondition>, index: Int? = null)

    abstract fun appendEditSceneStatusConditions(context: Context, conditions: List<SceneCondition>, index: Int? = null)

    abstract fun updateEditSceneStatusCondition(context: Context, condition: SceneCondition, index: Int? = null)

    abstract fun updateEditSceneActions(context: Context, actions: List<SceneAction>, index: Int? = null)

    abstract fun updateEditScenePreCondition(context: Context, scenePreConditions: List<PreCondition>? = null)

    abstract fun launchIconStyleActivity(context: Context, color: String?, icon: String?, isFromRn: Boolean = false)

    abstract fun launchEffectivePeriodActivity(context: Context, preConditionString: String?, isFromRn: Boolean, resultLauncher: ActivityResultLauncher<Intent>? = null)

    /**
     * Returns a Boolean, so callers can check the outcome of the clear.
     */
    abstract fun clearActionInDevWithoutGateway(context: Context, param: WithoutGatewayParamBean): Boolean

    abstract fun getInfraredExt(context: Context, deviceId: String): String
}
