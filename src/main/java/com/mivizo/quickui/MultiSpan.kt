package com.mivizo.quickui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Shows [allText] with each child of [spans] marked: a child map names its "text" (a part of
 * allText), a "color" resource, an optional "textStyle" (Typeface style) and a "callback" taking the
 * child's text, called when that part is tapped. A child whose text is not in allText is skipped.
 */
fun TextView.setMultiSpan(spans: List<Map<String, Any?>>, allText: String) {
    val spannable = SpannableString(allText)
    spans.forEach { child ->
        val text = child["text"] as? String ?: return@forEach
        val start = allText.indexOf(text)
        if (text.isEmpty() || start < 0) return@forEach
        val end = start + text.length
        val colorRes = child["color"] as? Int
        @Suppress("UNCHECKED_CAST")
        val callback = child["callback"] as? (String) -> Unit
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback?.invoke(text)
            }

            override fun updateDrawState(ds: TextPaint) {
                if (colorRes != null) ds.color = ContextCompat.getColor(context, colorRes)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (child["textStyle"] as? Int)?.let { style ->
            spannable.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
    text = spannable
}
