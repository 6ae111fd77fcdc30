package com.calverex.smart.activator.ui.kit.constant

/**
 * Route names used to open activator pages.
 */
object ActivatorRouterName {
    const val HOME_PAGE = "config_device_home"
    const val DEVICE_GUIDE = "activator_device_guide"

    /*扫码获取 */
    const val SCAN_QRCODE = "scan"

    /**
     * Search routes use hyphens while the others use underscores; the strings must match the
     * registered routes exactly.
     */
    const val SEARCH_RESULT = "activator-search-result"
    const val PANEL_SEARCH = "activator-panel-search"
    const val ASSIST_GUIDE_PAGE = "assist_guide_page"

    //open replace pid scan process of multi mode activator
    const val REPLACE_PID_MULTI_MODE_ACTIVATE_SCAN = "replace_pid_multi_mode_activate_scan"
}
