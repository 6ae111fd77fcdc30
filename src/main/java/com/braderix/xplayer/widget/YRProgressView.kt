package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The download progress of an event row and of the download dialog: a bar filled [progress] out
 * of [max].
 */
class YRProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal)
