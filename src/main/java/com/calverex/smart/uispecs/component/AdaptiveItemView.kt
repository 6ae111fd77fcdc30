/*
 * Builds a setting row in code: a title pinned to the start, an arrow pinned to the end, and a
 * subtitle placed just before the arrow, all centred vertically. The arrow starts hidden, and
 * showArrow and hideArrow toggle it. title and subtitle are plain text properties over the two
 * TextViews.
 */
package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.uispecs.R

/** The UI spec's setting row: a title on the left and its value (subtitle, id tv_short_subtitle) on the right, before an optional arrow. */
class AdaptiveItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val titleView = TextView(context)
    private val subtitleView = TextView(context).apply { id = R.id.tv_short_subtitle }
    /**
     * The arrow gets a fresh id because the subtitle's START_OF rule has to name it.
     */
    private val arrowView = ImageView(context).apply { id = View.generateViewId() }

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
        })
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
        })
        addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(START_OF, arrowView.id)
            // While the arrow is GONE, alignWithParent lets RelativeLayout use the parent as the
            // anchor instead, so the subtitle stays at the end edge.
            alignWithParent = true
            addRule(CENTER_VERTICAL)
        })
        arrowView.visibility = View.GONE
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
        }

    /**
     * Has the same effect as assigning subtitle, but takes a String.
     */
    fun setSubtitle(text: String?) {
        subtitleView.text = text
    }

    fun showArrow() {
        arrowView.visibility = View.VISIBLE
    }

    fun hideArrow() {
        arrowView.visibility = View.GONE
    }
}
