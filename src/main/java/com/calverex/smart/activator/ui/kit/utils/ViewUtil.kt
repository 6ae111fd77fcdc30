/*
 * Small view helpers: screen size lookups, a black overlay that dims a ViewGroup, dp-to-pixel
 * conversion, and a TextView helper that appends a colored clickable phrase. The Context-taking
 * size functions use ActivatorLargeScreenWrapper's safe size, while the deprecated ones read
 * default display metrics.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme

fun getScreenWidth(context: Context) = ActivatorLargeScreenWrapper.getActivitySafeSize(context)[0]

fun getScreenHeight(context: Context) = ActivatorLargeScreenWrapper.getActivitySafeSize(context)[1]

/**
 * Bounds come from the parent's current size, so call after layout; a dimAmount of 0.5 gives alpha
 * 127.
 */
fun applyDim(parent: ViewGroup, dimAmount: Float) {
    val dim = ColorDrawable(Color.BLACK)
    dim.setBounds(0, 0, parent.width, parent.height)
    dim.alpha = (255 * dimAmount).toInt()
    parent.overlay.add(dim)
}

/**
 * Removes every drawable in the overlay, not only the one added by applyDim.
 */
fun clearDim(parent: ViewGroup) {
    parent.overlay.clear()
}

/**
 * Rounds to nearest with the system density: 10 at density 2.75 gives 27.5 + 0.5, so 28.
 */
fun Int.dp2px(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale + 0.5f).toInt()
}

/**
 * Truncates instead of rounding, so 10 at density 2.75 gives 27 here.
 */
fun dp2Int(dp: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    ThingSdk.getApplication().resources.displayMetrics
).toInt()

fun TextView.setRichTextClick(
    normalText: String,
    richText: String,
    richColor: Int = ThingTheme.getM4(),
    click: () -> Unit
) {
    // The ClickableSpan only receives taps with LinkMovementMethod set; highlight color 0 hides
    // the press highlight.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = 0
    // "Agree" and "Terms" build "Agree Terms " (length 12), so the span covers 5 to 11: the space
    // and "Terms", not the trailing space.
    val ssb = SpannableString(normalText.plus(" ").plus(richText).trim().plus(" "))
    val richStart = normalText.length
    val richEnd = ssb.length - 1
    ssb.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            click()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = richColor
            ds.isUnderlineText = false
        }
    }, richStart, richEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    text = ssb
}

@Deprecated(message = "use getScreenWidth(Context)")
fun getScreenWidth(): Int {
    val wm =
        ThingSdk.getApplication().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

@Deprecated(message = "use getScreenHeight(Context)")
fun getScreenHeight(): Int {
    val wm =
        ThingSdk.getApplication().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels
}
