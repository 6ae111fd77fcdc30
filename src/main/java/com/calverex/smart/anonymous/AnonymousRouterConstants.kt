/*
 * Holds the legacy route target names that AnonymousRouterInterceptor lists and rewrites. Each
 * value is PREFIX followed by a suffix, so OLD_ROUTER_THING_ADD_SCENE is "t" + "y_add_scene",
 * which gives "ty_add_scene".
 */
package com.calverex.smart.anonymous

object AnonymousRouterConstants {

    private const val PREFIX = "t"

    const val OLD_ROUTER_THING_ADD_SCENE = PREFIX + "y_add_scene"

    const val OLD_ROUTER_THING_URL_PLUGIN_MUTI_ROUTE = PREFIX + "y_url_plugin_muti_route"

    const val OLD_ROUTER_THING_USER_CENTER = PREFIX + "y_user_center"

    const val OLD_ROUTER_THING_EMERGENCY_SELECT = PREFIX + "y_emergency_select"

    const val OLD_ROUTER_THING_EMERGENCY_EDIT = PREFIX + "y_emergency_edit"

    const val OLD_ROUTER_THING_EMERGENCY_NOTIFICATION = PREFIX + "y_emergency_notification"

    const val OLD_ROUTER_THING_GOOGLE_BINDING = PREFIX + "y_google_binding"

    const val OLD_ROUTER_THING_LIGHT_SCENE_MINI_APP = PREFIX + "y_light_scene_mini_app"

    const val OLD_ROUTER_THING_SINGLE_DEVICE_SHARE = PREFIX + "y_single_device_share"

    const val OLD_ROUTER_THING_SINGLE_GROUP_SHARE = PREFIX + "y_single_group_share"

    const val OLD_ROUTER_THING_HOME_SECURITY_PAGE = PREFIX + "y_home_security_page"

    const val OLD_ROUTER_THINGSH_RECEIVE_SHARE = PREFIX + "ysh_receive_share"

    const val OLD_ROUTER_THINGSH_FAMILY_ADD_MEMBER_RN = PREFIX + "ysh_family_add_member_rn"

    const val OLD_ROUTER_THINGSH_FAMILY_LINK_MEMBER_RN = PREFIX + "ysh_family_link_member_rn"

    const val OLD_ROUTER_THINGSH_FAMILY_SETTING = PREFIX + "ysh_family_setting"
}
