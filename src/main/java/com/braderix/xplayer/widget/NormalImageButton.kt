/*
 * Image button whose click interval comes from the timeGap XML attribute and is used only when a
 * listener is set through doOnClickListener.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

import com.mivizo.quickui.setOnClickListener
import com.braderix.xplayer.R

class NormalImageButton : ImageButton {
    private val TAG = NormalImageButton::class.java.simpleName
    private var timeGap = 1000L

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NormalImageButton)
        // The float attribute is scaled by 1000, so 0.5 gives 500, and a missing attribute gives
        // 1.0, which is 1000, the same as the field default.
        timeGap = ((array.getFloat(R.styleable.NormalImageButton_timeGap, 1.0f)) * 1000L).toLong()
        // A TypedArray must be recycled once its values are read.
        array.recycle()
    }


    /**
     * Hands timeGap together with the listener to the quickui setOnClickListener extension; the
     * plain View setOnClickListener does not use timeGap.
     */
    fun doOnClickListener(listener: (v: View?) -> Unit) {
        this.setOnClickListener(timeGap, listener)
    }

}
