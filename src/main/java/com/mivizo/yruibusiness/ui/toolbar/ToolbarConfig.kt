package com.mivizo.yruibusiness.ui.toolbar

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * What a screen's title bar shows: a title, a background colour, a left (back) button and a right
 * button, each button with its icon and tap action. Screens fill it in through [setToolbar],
 * [toolbar], [setupToolBar] or [updateToolbar]; the several setter names are the ones the screens use.
 */
class ToolbarConfig {

    @set:JvmName("assignTitle")
    var title: String? = null

    @ColorInt
    @set:JvmName("assignBackgroundColor")
    var backgroundColor: Int? = null

    @DrawableRes
    var leftIconRes: Int = 0
        private set
    var leftClick: ((View) -> Unit)? = null
        private set

    @DrawableRes
    var rightIconRes: Int = 0
        private set
    var rightClick: ((View) -> Unit)? = null
        private set

    fun title(text: String?) { title = text }
    fun setTitle(text: String?) { title = text }
    fun setTitleText(text: String?) { title = text }
    fun centerTitle(text: String?) { title = text }

    fun backgroundColor(@ColorInt color: Int) { backgroundColor = color }
    fun setBackgroundColor(@ColorInt color: Int) { backgroundColor = color }
    fun setBackground(@ColorInt color: Int) { backgroundColor = color }
    fun navBg(@ColorInt color: Int) { backgroundColor = color }

    fun leftIcon(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) {
        leftIconRes = iconRes
        leftClick = onClick
    }

    fun leftBtn(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) = leftIcon(iconRes, onClick)
    fun setLeftButton(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) = leftIcon(iconRes, onClick)
    fun navigationButton(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) = leftIcon(iconRes, onClick)
    fun setIcon(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) = leftIcon(iconRes, onClick)
    fun setTwoLeftIconInner(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) = leftIcon(iconRes, onClick)
    fun back(@DrawableRes iconSrc: Int, backListener: ((View) -> Unit)?) = leftIcon(iconSrc, backListener)

    fun setRightButton(@DrawableRes iconRes: Int, onClick: ((View) -> Unit)?) {
        rightIconRes = iconRes
        rightClick = onClick
    }
}
