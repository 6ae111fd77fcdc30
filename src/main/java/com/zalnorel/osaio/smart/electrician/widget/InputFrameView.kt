package com.zalnorel.osaio.smart.electrician.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.braderix.yrxtuya.databinding.TeckinLayoutInputFrameBinding

/** The electrician screens' input field: a title, the text input and a button beside it (teckin_layout_input_frame). */
class InputFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding: TeckinLayoutInputFrameBinding =
        TeckinLayoutInputFrameBinding.inflate(LayoutInflater.from(context), this, true)
}
