/*
 * Describes one hub entry registered by name: its unique id, name, content description, enabled
 * state, Int icon, context-based tint color and click listener.
 */
package com.calverex.smart.homepage

import android.content.Context
import android.view.View

interface IHomeHubItem {
    open fun uniqueId(): String
    open fun getName(): String
    open fun getContentDesc(): String
    open fun isEnabled(): Boolean
    open fun getIcon(): Int
    open fun getTintColor(context: Context): Int
    open fun getClickListener(): View.OnClickListener
}
