/*
 * Shows a named icon-font glyph in a TextView, switching to the icon typeface only when
 * IconFontManager returns one.
 */
package com.calverex.smart.space.container.ext

import android.widget.TextView

import com.calverex.smart.space.container.iconfont.IconFontManager

fun TextView.setSpaceIconFont(name: String?): Unit {
    IconFontManager.getTypeface(this.context)?.let {
        this.typeface = it
    }
    this.text = IconFontManager.getIcon(this.context, name)
}
