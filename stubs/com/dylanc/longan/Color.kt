// Stand-in for Longan (see Application.kt): colours from resources.
package com.dylanc.longan

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of resource [id] in this context's theme. */
fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The colour of resource [id] in this view's context. */
fun android.view.View.getCompatColor(@ColorRes id: Int): Int = context.getCompatColor(id)

/** The colour of resource [id] in this fragment's context. */
fun androidx.fragment.app.Fragment.getCompatColor(@ColorRes id: Int): Int = requireContext().getCompatColor(id)
