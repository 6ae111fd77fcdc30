/*
 * Rewrites the target of a routing request from a legacy name to its current one. The
 * @ThingRouteInterceptor annotation lists fifteen legacy constants, and the same fifteen are the
 * keys of interceptorRouteMap. intercept looks up the incoming target in that map and, on a hit,
 * overwrites the target in place on the UrlBuilder it was given. It then returns that same
 * builder, so the caller continues routing with the renamed target.
 */
package com.calverex.smart.anonymous

import androidx.annotation.Keep
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.router.RouterInterceptor
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor

/**
 * Redirects the old route targets to their renamed ones.
 */
@ThingRouteInterceptor(
        AnonymousRouterConstants.OLD_ROUTER_THING_ADD_SCENE,
        AnonymousRouterConstants.OLD_ROUTER_THING_URL_PLUGIN_MUTI_ROUTE,
        AnonymousRouterConstants.OLD_ROUTER_THING_USER_CENTER,
        AnonymousRouterConstants.OLD_ROUTER_THING_EMERGENCY_SELECT,
        AnonymousRouterConstants.OLD_ROUTER_THING_EMERGENCY_EDIT,
        AnonymousRouterConstants.OLD_ROUTER_THING_EMERGENCY_NOTIFICATION,
        AnonymousRouterConstants.OLD_ROUTER_THING_GOOGLE_BINDING,
        AnonymousRouterConstants.OLD_ROUTER_THING_LIGHT_SCENE_MINI_APP,
        AnonymousRouterConstants.OLD_ROUTER_THING_SINGLE_DEVICE_SHARE,
        AnonymousRouterConstants.OLD_ROUTER_THING_SINGLE_GROUP_SHARE,
        AnonymousRouterConstants.OLD_ROUTER_THING_HOME_SECURITY_PAGE,
        AnonymousRouterConstants.OLD_ROUTER_THINGSH_RECEIVE_SHARE,
        AnonymousRouterConstants.OLD_ROUTER_THINGSH_FAMILY_ADD_MEMBER_RN,
        AnonymousRouterConstants.OLD_ROUTER_THINGSH_FAMILY_LINK_MEMBER_RN,
        AnonymousRouterConstants.OLD_ROUTER_THINGSH_FAMILY_SETTING
)

@Keep
class AnonymousRouterInterceptor : RouterInterceptor {

    companion object {
        const val TAG = "AnonymousRouterInterceptor"
    }

    /**
     * Maps each legacy target to its new name, for example "ty_add_scene" to "thing_add_scene".
     * The ysh_ entries map to names starting with thingsh_ rather than thing_. A target listed in
     * the annotation but missing here passes through intercept unchanged, so the two lists must be
     * edited together.
     */
    private val interceptorRouteMap = mapOf(
            AnonymousRouterConstants.OLD_ROUTER_THING_ADD_SCENE to "thing_add_scene",
            AnonymousRouterConstants.OLD_ROUTER_THING_URL_PLUGIN_MUTI_ROUTE to "thing_url_plugin_muti_route",
            AnonymousRouterConstants.OLD_ROUTER_THING_USER_CENTER to "thing_user_center",
            AnonymousRouterConstants.OLD_ROUTER_THING_EMERGENCY_SELECT to "thing_emergency_select",
            AnonymousRouterConstants.OLD_ROUTER_THING_EMERGENCY_EDIT to "thing_emergency_edit",
            AnonymousRouterConstants.OLD_ROUTER_THING_EMERGENCY_NOTIFICATION  to "thing_emergency_notification",
            AnonymousRouterConstants.OLD_ROUTER_THING_GOOGLE_BINDING to "thing_google_binding",
            AnonymousRouterConstants.OLD_ROUTER_THING_LIGHT_SCENE_MINI_APP to "thing_light_scene_mini_app",
            AnonymousRouterConstants.OLD_ROUTER_THING_SINGLE_DEVICE_SHARE to "thing_single_device_share",
            AnonymousRouterConstants.OLD_ROUTER_THING_SINGLE_GROUP_SHARE to "thing_single_group_share",
            AnonymousRouterConstants.OLD_ROUTER_THING_HOME_SECURITY_PAGE to "thing_home_security_page",
            AnonymousRouterConstants.OLD_ROUTER_THINGSH_RECEIVE_SHARE to "thingsh_receive_share",
            AnonymousRouterConstants.OLD_ROUTER_THINGSH_FAMILY_ADD_MEMBER_RN to "thingsh_family_add_member_rn",
            AnonymousRouterConstants.OLD_ROUTER_THINGSH_FAMILY_LINK_MEMBER_RN to "thingsh_family_link_member_rn",
            AnonymousRouterConstants.OLD_ROUTER_THINGSH_FAMILY_SETTING to "thingsh_family_setting"
    )


    /**
     * Never builds a new UrlBuilder. A null origin is logged with a null target and returned as
     * null, and a target that is not a map key is returned untouched.
     */
    override fun intercept(origin: UrlBuilder?): UrlBuilder? {
        LogUtil.i(TAG, "intercept target: -> ${origin?.target}")
        origin?.apply {
            // takeIf yields null when the target is not a key, so the let block and its log run
            // only on an actual redirect. The old name is captured as it before target is
            // reassigned, so the log can show both names.
            target.takeIf { interceptorRouteMap.containsKey(it) }?.let {
                target = interceptorRouteMap[it]
                LogUtil.e(TAG, "Redirect $it to $target")
            }
        }
        return origin
    }
}
