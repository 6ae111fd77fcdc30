package com.calverex.smart.widget.common.toolbar.bean

import android.view.View

/**
 * One action of a ThingCommonToolbar: an icon (iconResId) or a text (text, textBold), and what a tap on it does
 * (a Kotlin clickListener or a View.OnClickListener).
 */
class ToolbarBean(
    val type: ToolbarActionType,
    val text: String?,
    val textBold: TextType = TextType.Normal,
    val clickListener: ((View) -> Unit)? = null
) {
    var iconResId: Int = 0
        private set
    var onClickListener: View.OnClickListener? = null
        private set

    constructor(type: ToolbarActionType, value: Int, clickListener: ((View) -> Unit)?) :
            this(type, null, TextType.Normal, clickListener) {
        iconResId = value
    }

    constructor(type: ToolbarActionType, iconResId: Int, onClickListener: View.OnClickListener?) :
            this(type, null, TextType.Normal, null as ((View) -> Unit)?) {
        this.iconResId = iconResId
        this.onClickListener = onClickListener
    }

    constructor(type: ToolbarActionType, text: String?, textBold: TextType, onClickListener: View.OnClickListener?) :
            this(type, text, textBold, null as ((View) -> Unit)?) {
        this.onClickListener = onClickListener
    }

    /** Hands a tap on the action's view to whichever listener the action was given. */
    fun onClick(view: View) {
        clickListener?.invoke(view)
        onClickListener?.onClick(view)
    }
}
