package com.calverex.smart.uispecs.component

import android.widget.TextView

/** How a CheckedTextTagLayout shows its values: each tag's text when made, its look when (un)checked. */
interface BindProperty {
    fun onCreateBindProperty(view: TextView, value: Any?)

    fun onUpdateBindProperty(view: TextView, value: Any?, select: Boolean)
}
