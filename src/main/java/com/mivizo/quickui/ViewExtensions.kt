package com.mivizo.quickui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Shows [allText] with parts of it styled: each map of [spans] names a "text" inside it (its first
 * occurrence), and may give a "color" (a colour resource), a "textStyle" (Typeface.BOLD ...) and a
 * "callback" ((String) -> Unit, called with that text when it is tapped).
 */
fun TextView.setMultiSpan(spans: List<Map<String, Any?>>, allText: String) {
    val out = SpannableString(allText)
    var clickable = false
    spans.forEach { span ->
        val part = span["text"]?.toString().orEmpty()
        if (part.isEmpty()) return@forEach
        val start = allText.indexOf(part)
        if (start < 0) return@forEach
        val end = start + part.length
        val colorRes = span["color"] as? Int
        val color = colorRes?.let { ContextCompat.getColor(context, it) }
        (span["textStyle"] as? Int)?.let { out.setSpan(StyleSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        @Suppress("UNCHECKED_CAST")
        val callback = span["callback"] as? (String) -> Unit
        if (callback != null) {
            clickable = true
            out.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = callback(part)
                override fun updateDrawState(ds: TextPaint) {
                    if (color != null) ds.color = color
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (color != null) {
            out.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = out
    if (clickable) movementMethod = LinkMovementMethod.getInstance()
}

@JvmName("setMultiSpanOn")
fun setMultiSpan(textView: TextView?, spans: List<Map<String, Any?>>, allText: String) {
    textView?.setMultiSpan(spans, allText)
}

/** Sets only the left padding, keeping the others. */
fun View.setPaddingLeft(left: Int) = setPadding(left, paddingTop, paddingRight, paddingBottom)

/** A click listener that ignores taps coming within [timeGap] ms of the last accepted one. */
fun View.setOnClickListener(timeGap: Long, listener: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= timeGap) {
            last = now
            listener(v)
        }
    }
}
