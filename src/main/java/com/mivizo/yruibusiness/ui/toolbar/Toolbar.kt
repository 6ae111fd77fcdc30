/*
 * Wraps an activity's content in a vertical column with a 48dp bar on top and remembers the bar as
 * a tag on the content view, so later calls reuse it instead of wrapping again. setToolbar builds
 * a fresh ToolbarConfig from its block, while updateToolbar edits the bar's current config in
 * place, so fields the block leaves alone keep their values. ToolbarView.apply then copies a
 * config into the title and both buttons.
 */
package com.mivizo.yruibusiness.ui.toolbar

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * The title bar the UI kit puts on top of an activity's content: [setToolbar] (and its other names)
 * adds it once and fills it from a [ToolbarConfig]; [updateToolbar] changes the shown one.
 */

/** Tag key under which the content view keeps the title bar. */
private val TOOLBAR_TAG = "yruibusiness.toolbar".hashCode()

/** The title bar the UI kit added to this activity, or null. */
fun Activity.findToolbarView(): ToolbarView? =
    (findViewById<View>(android.R.id.content)?.getTag(TOOLBAR_TAG)) as? ToolbarView

fun Activity.setToolbar(block: ToolbarConfig.() -> Unit): ToolbarView {
    // A fresh config clears whatever the block leaves unset; for example, a second call that sets
    // only a title hides both buttons, though the background stays because a null colour is not
    // applied.
    val config = ToolbarConfig().apply(block)
    val view = findToolbarView() ?: attachToolbar()
    view.apply(config)
    return view
}

fun Activity.setToolbar(@StringRes titleRes: Int): ToolbarView = setToolbar {
    title = getString(titleRes)
    // Icon 0 with a finishing click leaves the left button visible and tappable but with no image.
    leftIcon(0) { finish() }
}

fun Activity.setToolbar(title: String): ToolbarView = setToolbar {
    this.title = title
    leftIcon(0) { finish() }
}

fun Activity.setupToolbar(title: String): ToolbarView = setToolbar(title)

fun Activity.setupToolbar(block: ToolbarConfig.() -> Unit): ToolbarView = setToolbar(block)

fun Activity.setupToolBar(block: ToolbarConfig.() -> Unit): ToolbarView = setToolbar(block)

fun Activity.toolbar(block: ToolbarConfig.() -> Unit): ToolbarView = setToolbar(block)

/** Changes what the shown title bar holds (adds one first when there is none). */
fun Activity.updateToolbar(block: ToolbarConfig.() -> Unit): ToolbarView {
    val view = findToolbarView() ?: attachToolbar()
    // The stored config is changed itself, so any field not touched by the block carries over.
    view.config.block()
    view.apply(view.config)
    return view
}

private fun Activity.attachToolbar(): ToolbarView {
    val content: ViewGroup = window.decorView.findViewById(android.R.id.content)!!
    val bar = ToolbarView(this)
    val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    // Children are collected before removeAllViews empties the content, then moved into the body
    // in the same order.
    val children = (0 until content.childCount).map { content.getChildAt(it) }
    content.removeAllViews()
    column.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar.barHeight))
    val body = FrameLayout(this)
    children.forEach { body.addView(it) }
    // Height 0 with weight 1 lets the body fill whatever the fixed-height bar leaves.
    column.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    content.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    // findToolbarView reads this tag, which is why a second call finds the bar rather than adding
    // another.
    content.setTag(TOOLBAR_TAG, bar)
    return bar
}

/** The title bar: left button, centred title, right button. */
class ToolbarView(private val activity: Activity) : FrameLayout(activity) {

    var config = ToolbarConfig()
        private set

    /**
     * Density scaling truncated to whole pixels; at density 3, dp(48) is 144 px.
     */
    private fun dp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    val barHeight = dp(48)

    val leftButton = ImageView(activity).apply { setPadding(dp(12), dp(12), dp(12), dp(12)) }
    val titleView = TextView(activity).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        maxLines = 1
    }
    val rightButton = ImageView(activity).apply { setPadding(dp(12), dp(12), dp(12), dp(12)) }

    init {
        // The title spans the whole bar, but a margin of one bar height on each side keeps the
        // text centred and clear of the square buttons.
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            leftMargin = barHeight; rightMargin = barHeight
        })
        addView(leftButton, LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(rightButton, LayoutParams(barHeight, barHeight, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun apply(newConfig: ToolbarConfig) {
        config = newConfig
        // A null title shows as empty text.
        titleView.text = newConfig.title ?: ""
        newConfig.backgroundColor?.let { setBackgroundColor(it) }
        bindButton(leftButton, newConfig.leftIconRes, newConfig.leftClick)
        bindButton(rightButton, newConfig.rightIconRes, newConfig.rightClick)
    }

    private fun bindButton(button: ImageView, iconRes: Int, click: ((View) -> Unit)?) {
        if (iconRes != 0) button.setImageResource(iconRes) else button.setImageDrawable(null)
        // A null click clears any earlier listener.
        button.setOnClickListener(click?.let { c -> OnClickListener { c(it) } })
        // A button with an action but no icon stays visible as a blank tappable square; INVISIBLE
        // keeps its place in the bar.
        button.visibility = if (iconRes != 0 || click != null) View.VISIBLE else View.INVISIBLE
    }
}
