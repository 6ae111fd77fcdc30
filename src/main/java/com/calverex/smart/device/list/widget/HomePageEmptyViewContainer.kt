/*
 * A LinearLayout that must be given MATCH_PARENT height. It takes its content's natural height
 * when that is taller than the parent's height spec, and otherwise measures with the parent's
 * spec.
 */
package com.calverex.smart.device.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

class HomePageEmptyViewContainer : LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            throw IllegalArgumentException("")
        }
        // Measures first against a very large AT_MOST limit so children report their natural
        // height. For example, content of 1200 against a spec size of 800 keeps 1200, while
        // content of 500 is measured again with the original spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST))
        if (measuredHeight < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
