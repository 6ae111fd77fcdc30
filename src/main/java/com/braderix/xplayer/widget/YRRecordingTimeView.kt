/*
 * A compound view that inflates a recording-time layout into itself when constructed, then lets
 * callers tint and show or hide its dot and set the time text.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.braderix.xplayer.databinding.XpLayoutRecordingTimeBinding

class YRRecordingTimeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var binding: XpLayoutRecordingTimeBinding

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated views as children of this LinearLayout.
        binding = XpLayoutRecordingTimeBinding.inflate(inflater, this, true)
    }

    fun setDotColorFilter(color: Int) {
        binding?.recordingTimeDot?.setColorFilter((color))
    }

    fun setDotVisible(visible: Int) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        binding?.recordingTimeDot?.visibility = visible
    }

    fun setRecodingTime(timeStr: String) {
        binding?.recordingTime?.text = timeStr
    }
}
