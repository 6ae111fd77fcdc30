/*
 * Extensions for TextView and View. One hard-wraps text by measured character width; the others
 * rewrite the width, height or horizontal margins in a view's layout params and assign the params
 * back to the view.
 */
package com.calverex.smart.space.container.utils

import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams

fun TextView.breakTextBasedOnWidth(text: String?, maxWidth: Int) {
    val brokenText = breakTextOnWidth(text, maxWidth, this.textSize)
    this.text = brokenText
}

/**
 * Wraps per character, not per word. Each char is measured alone with a bare paint that carries
 * only the view's text size, and a newline goes before any char that would push the line past
 * maxWidth. With maxWidth 100 and chars 30 px wide, the fourth char starts a new line because 90 +
 * 30 > 100.
 */
private fun breakTextOnWidth(text: String?, maxWidth: Int, textSize: Float):String {
    // A null or empty text yields an empty string.
    if (text == null || text.isEmpty()) {
        return ""
    }
    val textPaint = TextPaint()
    textPaint.textSize = textSize
    val result = StringBuilder()
    var currentWidth = 0f
    for (i in text!!.indices) {
        val char = text[i]
        val charWidth = textPaint.measureText(char.toString())
        if (currentWidth + charWidth > maxWidth) {
            result.append("\n")
            currentWidth = 0f
        }
        result.append(char)
        currentWidth += charWidth
    }
    return result.toString()
}

fun View.setViewWidth(width: Int) {
    this.updateLayoutParams {
        this.width = width
    }
}

fun View.setViewHeight(height: Int) {
    this.updateLayoutParams {
        this.height = height
    }
}

fun View.setViewWH(width: Int, height: Int) {
    this.layoutParams.apply {
        this.width = width
        this.height = height
        this@setViewWH.layoutParams = this
    }
}

fun View.setViewHorizontalMargin(margin: Int) {
    // Views whose params carry no margins are left unchanged.
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.leftMargin = margin
    params.rightMargin = margin
    this.layoutParams = params
}
