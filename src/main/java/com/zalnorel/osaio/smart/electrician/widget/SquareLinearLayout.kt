/*
 * Measures with the width spec in both directions, so its height follows its width.
 */
package com.zalnorel.osaio.smart.electrician.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout as high as it is wide. */
class SquareLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec is what makes the layout square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
