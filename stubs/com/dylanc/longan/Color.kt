// Stand-in for Longan (see Application.kt): colours from resources.
package com.dylanc.longan

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of resource [id] in this context's theme. */
fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
