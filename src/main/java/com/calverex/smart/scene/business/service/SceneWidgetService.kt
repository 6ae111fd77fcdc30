/*
 * Declares an abstract widget service built on MicroService. Callers refresh widgets by passing a
 * Context, an action string from the companion constants and an optional Bundle. The two older
 * refresh methods are deprecated in favour of that three-argument form.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import kotlin.ReplaceWith

abstract class SceneWidgetService : MicroService() {

    companion object {
        const val LOGIN_OR_LOGOUT = "scene_widget_action_login_or_logout"

        const val UPDATE_WIDGET_UI = "scene_widget_action_update"

        const val LAUNCH_APP = "scene_widget_action_launch_app"

        const val EXECUTE_MANUAL = "scene_widget_action_execute_manual"

        /**
         * Unlike the four action strings above, this names a Bundle extra, so it belongs in the
         * bundle argument rather than in the action argument.
         */
        const val EXTRA_MANUAL_ID = "extra_scene_widget_manual_id"

    }

    /**
     * Update widgets
     */
    @Deprecated("Obsolete api", ReplaceWith("refreshWidgetWithActionAndData(context, action, bundle)"))
    abstract fun refreshWidget(context: Context)

    /**
     * Update widgets
     */
    @Deprecated("Obsolete api", ReplaceWith("refreshWidgetWithActionAndData(context, action, bundle)"))
    abstract fun refreshWidgetWithAction(context: Context, action: String)

    /**
     * Update widgets
     */
    abstract fun refreshWidgetWithActionAndData(context: Context, action: String, bundle: Bundle?)

}
