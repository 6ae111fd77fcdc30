/*
 * Compound view that inflates the log upload layout as its own child and adds no behaviour beyond
 * that.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.braderix.xplayer.databinding.XpLayoutLogUploadBinding

class YRLogUpLoadView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var binding: XpLayoutLogUploadBinding

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attaches the inflated layout to this view. Because this runs during construction,
        // binding is set before any other member can use it.
        binding = XpLayoutLogUploadBinding.inflate(LayoutInflater.from(context), this, true)

    }
}
