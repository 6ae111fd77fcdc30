/*
 * Stacks every visible child at the shell's top-left, offset only by left and top margins, so
 * children overlap. Measuring takes two passes: children with a fixed or wrap height, and
 * match-parent children when the height is exact, set the height as their tallest margin box;
 * other match-parent children wait in matchViews and are then measured at exactly that height. The
 * reported height is that computed one, whatever height the parent asked for.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class SmallCardShellLayout(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    ViewGroup(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Cleared at the start of each onMeasure and filled only there, so it holds just the
     * match-parent children deferred by the latest pass.
     */
    private val matchViews: ArrayList<View> by lazy {
        ArrayList()
    }

    public override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * A child added without params fills both ways, so it waits for the second pass unless the
     * height is exact.
     */
    public override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Right and bottom margins and the bounds passed in play no part; leftMargin 8 and topMargin 4
     * place a 50 by 20 child at (8, 4, 58, 24).
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val params = child.layoutParams as MarginLayoutParams
            val childLeft = 0 + params.leftMargin
            val childTop = 0 + params.topMargin
            child.layout(
                childLeft,
                childTop,
                childLeft + child.measuredWidth,
                childTop + child.measuredHeight
            )
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val exactHeight = MeasureSpec.getSize(heightMeasureSpec)

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = 0

        matchViews.clear()

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val params = child.layoutParams as MarginLayoutParams
            if (child.visibility == View.GONE) {
                continue
            }
            if (child.layoutParams.height == LayoutParams.MATCH_PARENT) {
                // With an exact height the child gets at most that height minus its vertical
                // margins, rather than being forced to it.
                if (exactHeight > 0 && heightMode == MeasureSpec.EXACTLY) {
                    val childWidthMove =
                        measuredWidth - params.leftMargin - params.rightMargin
                    val childHeight = MeasureSpec.makeMeasureSpec(
                        exactHeight - params.topMargin - params.bottomMargin,
                        MeasureSpec.AT_MOST
                    )
                    val childWidthSpec = if (params.width == LayoutParams.WRAP_CONTENT) {
                        MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.AT_MOST)
                    } else {
                        // A match-parent or fixed width gets the shell's width minus side margins
                        // in the parent's mode, so under an exact parent width a fixed child width
                        // is not kept.
                        MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.getMode(widthMeasureSpec))
                    }
                    child.measure(childWidthSpec, childHeight)
                    measuredHeight = max(
                        measuredHeight,
                        child.measuredHeight + params.topMargin + params.bottomMargin
                    )
                } else {
                    matchViews.add(child)
                }
            } else {
                // A positive height is applied exactly, and width follows the parent's mode even
                // for wrap-content; a height of 0 falls to the else branch like wrap-content.
                if (child.layoutParams.height > 0) {
                    val childWidthMove =
                        measuredWidth - params.leftMargin - params.rightMargin
                    val childWidth =
                        MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.getMode(widthMeasureSpec))
                    val childHeight = MeasureSpec.makeMeasureSpec(child.layoutParams.height, MeasureSpec.EXACTLY)
                    child.measure(childWidth, childHeight)
                } else {
                    // An unspecified parent height gives no limit, so the child is capped at 9999
                    // with AT_MOST.
                    if (heightMode == MeasureSpec.UNSPECIFIED) {
                        val childHeightMove = 9999
                        val childHeight = MeasureSpec.makeMeasureSpec(childHeightMove, MeasureSpec.AT_MOST)
                        val childWidthMove =
                            measuredWidth - params.leftMargin - params.rightMargin
                        val childWidthSpec = if (params.width == LayoutParams.WRAP_CONTENT) {
                            MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.AT_MOST)
                        } else {
                            MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.getMode(widthMeasureSpec))
                        }
                        child.measure(childWidthSpec, childHeight)
                    } else {
                        val childHeight = MeasureSpec.makeMeasureSpec(
                            exactHeight - params.topMargin - params.bottomMargin,
                            MeasureSpec.AT_MOST
                        )
                        val childWidthMove =
                            measuredWidth - params.leftMargin - params.rightMargin
                        val childWidthSpec = if (params.width == LayoutParams.WRAP_CONTENT) {
                            MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.AT_MOST)
                        } else {
                            MeasureSpec.makeMeasureSpec(childWidthMove, MeasureSpec.getMode(widthMeasureSpec))
                        }
                        child.measure(childWidthSpec, childHeight)
                    }
                }
                // Margins count, so a 40-high child with margins 8 and 4 gives 52, and a later
                // 30-high child without margins leaves it at 52.
                measuredHeight = max(
                    measuredHeight,
                    child.measuredHeight + params.topMargin + params.bottomMargin
                )
            }
        }

        // Deferred children get the incoming width spec untouched, ignoring their side margins; if
        // every visible child is deferred, the height found is 0 and they are measured 0 high.
        for (view in matchViews) {
            val childWidthSpec = widthMeasureSpec
            val childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            view.measure(childWidthSpec, childHeightSpec)
        }

        // getDefaultSize gives the spec's size for AT_MOST or EXACTLY and the suggested minimum
        // width for UNSPECIFIED; the height spec is built EXACTLY, so the height is always
        // measuredHeight.
        setMeasuredDimension(
            getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            getDefaultSize(
                getSuggestedMinimumHeight(),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        )
    }

    /**
     * Width and height carry over while margins start at zero; checkLayoutParams already accepts
     * margin params, so only other kinds arrive here.
     */
    public override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }
}
