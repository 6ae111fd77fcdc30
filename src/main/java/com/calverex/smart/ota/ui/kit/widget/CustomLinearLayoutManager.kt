package com.calverex.smart.ota.ui.kit.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The firmware list's vertical layout. */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context)
