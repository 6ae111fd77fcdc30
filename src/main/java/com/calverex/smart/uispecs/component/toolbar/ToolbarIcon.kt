/*
 * Each value carries the drawable resource id that its toolbar button shows.
 */
package com.calverex.smart.uispecs.component.toolbar

import com.calverex.smart.uispecs.R

/** The toolbars' standard icons. */
enum class ToolbarIcon(val resId: Int) {
    BACK(R.drawable.thingsmart_back),
    CLOSE(R.drawable.uispecs_menu_close)
}
