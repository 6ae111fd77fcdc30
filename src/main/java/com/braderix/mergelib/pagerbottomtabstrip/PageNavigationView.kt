package com.braderix.mergelib.pagerbottomtabstrip

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The home screen's bottom tab bar (the merged pager-bottom-tab-strip library; written for the callers
 * in yrxhome, which use its short member names): `k()` starts a [Builder], whose `a(icon, checkedIcon,
 * title, checkedColor)` adds a tab, `e(color)` sets the unchecked text colour, `d()` animates layout
 * changes and `c()` lays the tabs out and returns their [NavigationController].
 */
class PageNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun k(): Builder = Builder()

    inner class Builder {
        internal val items = mutableListOf<TabItem>()
        internal var defaultColor = 0xFF888888.toInt()

        fun a(icon: Int, checkedIcon: Int, title: String, checkedColor: Int): Builder {
            items.add(TabItem(icon, checkedIcon, title, checkedColor))
            return this
        }

        fun e(color: Int): Builder {
            defaultColor = color
            return this
        }

        fun d(): Builder {
            layoutTransition = LayoutTransition()
            return this
        }

        fun c(): NavigationController {
            removeAllViews()
            val controller = NavigationController(this@PageNavigationView, items, defaultColor)
            controller.attach()
            return controller
        }
    }

    class TabItem(val icon: Int, val checkedIcon: Int, val title: String, val checkedColor: Int)
}
