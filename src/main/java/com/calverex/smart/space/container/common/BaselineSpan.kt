/*
 * Moves spanned text off its baseline by a fixed offset, in both measuring and drawing so layout
 * and rendering agree.
 */
package com.calverex.smart.space.container.common

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BaselineSpan (private val offset: Int) : MetricAffectingSpan() {


    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift -= offset
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift -= offset
    }


}
