package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.api.R
import com.calverex.smart.homepage.mask.GuideView.Builder.DefaultConfig
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Draw guide view in the given direction of the target view.
 */
class GuideView(private val ctx: Context, val targetView: View) : RelativeLayout(ctx),
    ViewTreeObserver.OnGlobalLayoutListener {

    private val hasShown = MutableLiveData<Boolean>()

    /**
     * Horizontal offset related to the target view.
     * When positive, the guide view moves to the right of the circular line.
     * When it's negative, the guide view moves to the left of the circular line.
     */
    private var offsetX = 0

    /**
     * Vertical offset related to the target view.
     * When positive, the guide view moves to the bottom of the circular line.
     * When it's negative, the guide view moves to the top of the circular line.
     */
    private var offsetY = 0

    /**
     * Circular radius, based on the target view.
     */
    private var highlightRadius = 0

    /**
     * Radius scaled value. Based on the view itself radius.
     */
    private var radiusScaled = 0

    /**
     * Radius held before the first calculation, used as the base for every recalculation.
     */
    private var baseRadius = -1

    /**
     * Circular paint object.
     */
    private val mCirclePaint by lazy {
        object : Paint() {
            init {
                isAntiAlias = true
                isDither = true
                color = Color.TRANSPARENT
                // CLEAR wipes the pixels it covers to fully transparent. It is only ever drawn
                // into the offscreen mask bitmap, so the shape becomes a see-through hole in the
                // dimmed layer rather than a transparent stroke.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    /**
     * Center of the target view.
     */
    private var targetViewCenter: IntArray? = null

    /**
     * Anchor view shape.
     */
    enum class AnchorShape {
        /**
         * Circular shape anchor.
         */
        CIRCULAR,

        /**
         * Rectangular shape anchor.
         */
        RECTANGULAR
    }

    enum class Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    /**
     * If this is true, the highlight radius is the radius of the target view's inscribed circle,
     * otherwise it is computed from the target view's diagonal.
     */
    private var inscribedCircleHighlight = false

    /**
     * Draw anchor shape.
     * @see AnchorShape
     */
    private var drawShape: AnchorShape? = null

    /**
     * Guideline direction.
     */
    private var direction: Direction? = null

    /**
     * If the target view has been measured.
     */
    private var isTargetMeasured = false

    /**
     * Custom view on the guide line, optional.
     */
    private var customView: View? = null

    /**
     * Arrow drawable id, optional.
     */
    private var arrowSrc: Int? = null

    /**
     * Background color.
     */
    private var bgColor = 0

    /**
     * Click background to exit.
     */
    private var onClickExit = false

    /**
     * Use it to calculate margins of target view, if layout changes.
     */
    private var mTargetViewOffsetInX = 0

    /**
     * Use it to calculate margins of target view, if layout changes.
     */
    private var mTargetViewOffsetInY = 0

    /**
     * Target view margins listener.
     * @see TargetViewLayoutChangeListener
     */
    private var mTargetLayoutChangeListener: TargetViewLayoutChangeListener? = null

    /**
     * If draw an outside highlight area.
     */
    private var isContain = false

    /**
     * Positive view.
     */
    private var positiveView: View? = null

    private var onPositiveClickListeners: MutableList<OnPositiveClickCallback>? = null

    companion object {
        private val TAG = GuideView::class.java.simpleName
    }

    init {

        /**
         * Observe only when the context is an AppCompatActivity.
         */
        if (ctx is AppCompatActivity) {
            // The observer is bound to the activity lifecycle. Only a true value persists the
            // shown state through Helper.showOnce.
            hasShown.observe(context as AppCompatActivity) {
                L.d(TAG, String.format("hasShown onChanged: %b", it))
                if (it) {
                    Helper.showOnce(ctx, targetView)
                } else {
                    L.w(TAG, "what? it can be false to post? pls check everywhere hasShown.postValue(false)!")
                }
            }
        }
        // Being clickable makes the overlay consume touches, so taps do not reach the views
        // underneath it.
        isClickable = true
        val defaultConfig = DefaultConfig
        offsetX = DefaultConfig.DEFAULT_OFFSET_X
        offsetY = DefaultConfig.DEFAULT_OFFSET_X
        highlightRadius = defaultConfig.DEFAULT_RADIUS
        radiusScaled = defaultConfig.DEFAULT_RADIUS_SCALED
        // The default is the diagonal-based radius, because DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT is
        // true.
        inscribedCircleHighlight = !defaultConfig.DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT
        bgColor = defaultConfig.DEFAULT_BG_COLOR
        onClickExit = defaultConfig.DEFAULT_CLICK_EXIT
        isContain = defaultConfig.DEFAULT_CONTAIN
    }

    /**
     * Event listener, when anchor view's size or position changed.
     */
    inner class TargetViewLayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            L.v(TAG, String.format("onLayoutChange, left: from %d to %d, top from %d to %d", oldLeft, left, oldTop, top))
            // The first layout pass only logs. Offsets accumulate only after onGlobalLayout has
            // set isTargetMeasured, so the initial placement is never counted as a move.
            if (!isTargetMeasured) {
                L.w(TAG, "TargetView is first layout.")
            } else {
                // means guide view will move to the left.
                offsetX += if (left - oldLeft < 0) {
                    L.d(TAG, "Move to left.")
                    // The delta is also kept in mTargetViewOffsetInX so that onGlobalLayout can
                    // shift the already placed arrow by the same amount.
                    mTargetViewOffsetInX = left - oldLeft
                    mTargetViewOffsetInX
                    // means guide view will move to the right.
                } else if (left - oldLeft > 0) {
                    L.d(TAG, "Move to right.")
                    mTargetViewOffsetInX = right - oldRight
                    mTargetViewOffsetInX
                } else {
                    L.d(TAG, "Not moved.")
                    0
                }
                // Same rule vertically: the top-edge delta is used when moving up, and the
                // bottom-edge delta when moving down.
                offsetY += if (top - oldTop < 0) {
                    L.d(TAG, "Move to top.")
                    mTargetViewOffsetInY = top - oldTop
                    mTargetViewOffsetInY
                    // means guide circular line will move to the down.
                } else if (top - oldTop > 0) {
                    L.d(TAG, "Move to bottom.")
                    mTargetViewOffsetInY = bottom - oldBottom
                    mTargetViewOffsetInY
                } else {
                    L.d(TAG, "Not moved.")
                    0
                }
                L.d(TAG, "targetView new width: ${getTargetViewSize()[0]}, new height: ${getTargetViewSize()[1]}")
                // The center and radius are recomputed from the new geometry so the hole follows
                // the target on the next draw.
                calculateTargetViewCenter()
                calculateHighlightRadius()
            }
        }
    }

    /**
     * Calculate the radius of the target view highlight circular.
     * If no radius has been set, it is computed from the target view size.
     */
    private fun calculateHighlightRadius() {
        if (baseRadius < 0) {
            baseRadius = highlightRadius
        }
        if (inscribedCircleHighlight) {
            // Inscribed mode uses half the shorter side. Example: a 120x80 target gives radius 40.
            highlightRadius = min(getTargetViewSize()[0], getTargetViewSize()[1]) / 2
        } else if (baseRadius == DefaultConfig.DEFAULT_RADIUS) {
            var computedRadius = getTargetViewRadius() + radiusScaled
            L.d(TAG, "Computed radius: $computedRadius")
            // A non-positive result, for example from a large negative radiusScaled or an
            // unmeasured target (-1), falls back to the unscaled radius.
            if (computedRadius <= 0) {
                L.w(TAG, "Computed radius cannot be less than zero，replace it with targetViewRadius：${getTargetViewRadius()}")
                computedRadius = getTargetViewRadius()
            }
            highlightRadius = computedRadius
        } else {
            // An explicit radius is adjusted by radiusScaled. If the sum would not be positive,
            // the radius falls back to the explicit value.
            var computedRadius = baseRadius + radiusScaled
            L.d(TAG, "Computed radius: $computedRadius")
            if (computedRadius <= 0) {
                L.w(TAG, "Computed radius cannot be less than zero，replace it with original radius：$baseRadius")
                computedRadius = baseRadius
            }
            highlightRadius = computedRadius
        }
    }

    /**
     * Calculate target view center.
     */
    private fun calculateTargetViewCenter() {
        targetViewCenter = IntArray(2)
        // Coordinates are window-relative. When the target is unmeasured, the location is 0,0 and
        // the size is -1, so the center shifts by zero (-1 / 2 truncates to 0).
        targetViewCenter!![0] = getAnchorLocation()[0] + getTargetViewSize()[0] / 2
        targetViewCenter!![1] = getAnchorLocation()[1] + getTargetViewSize()[1] / 2
    }

    /**
     * Create guide line, the arrow guide image with customized view.
     */
    private fun createArrowAndCustomView() {
        L.v(TAG, "createArrowAndCustomView")
        // If the center of the target view is invalid.
        if (targetViewCenter == null) {
            return
        }
        // Existing children are cleared first so that repeated calls never stack a second arrow or
        // custom view.
        removeAllViews()

        // add arrow line view
        val arrowIv = ImageView(ctx)
        if (arrowSrc != null) {
            arrowIv.setImageDrawable(ContextCompat.getDrawable(ctx, arrowSrc!!))
        }
        // This fixed id is how onGlobalLayout and onViewAdded find the arrow again, so the custom
        // view must not reuse it.
        val arrowIvId = R.id.guide_view_arrow_id
        L.d(TAG, "arrowIv id is $arrowIvId")
        arrowIv.id = arrowIvId
        val arrowLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val customViewlayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val rectWidth = getTargetViewSize()[0]
        val retHeight = getTargetViewSize()[1]
        direction?.let {
            val leftX = targetViewCenter!![0] - rectWidth / 2
            val leftY = targetViewCenter!![1] + retHeight / 2
            val topY = targetViewCenter!![1] - retHeight / 2
            // The gap between arrow line and the circular inscribed rectangle,
            // where the center of arrow line is exactly the inscribed rectangular's.
            val arrowLineVerticalGap = (2 * highlightRadius - retHeight) / 2
            when (direction) {
                Direction.TOP -> {
                    // The right and bottom margins are the negatives of the left and top margins.
                    // Only TOP and BOTTOM position the arrow; for other directions it keeps zero
                    // margins.
                    arrowLayoutParams.setMargins(
                        (leftX + offsetX),
                        (topY + offsetY) - arrowLineVerticalGap,
                        -(leftX + offsetX),
                        -((topY + offsetY) - arrowLineVerticalGap)
                    )
                }
                Direction.BOTTOM -> {
                    arrowLayoutParams.setMargins(
                        (leftX + offsetX),
                        (leftY + offsetY) + arrowLineVerticalGap,
                        -(leftX + offsetX),
                        -((leftY + offsetY) + arrowLineVerticalGap)
                    )
                }
                else -> {
                    L.w(TAG, "no implement yet!")
                }
            }
            addView(arrowIv, arrowLayoutParams)

            when (direction) {
                Direction.TOP -> {
                    customViewlayoutParams.addRule(CENTER_IN_PARENT)
                }
                Direction.BOTTOM -> {
                    // BOTTOM places the custom view below the arrow and also applies the same top
                    // margin as the arrow.
                    customViewlayoutParams.addRule(BELOW, arrowIv.id)
                    customViewlayoutParams.setMargins(
                        0,
                        (leftY + offsetY) + arrowLineVerticalGap,
                        0,
                        -((leftY + offsetY) + arrowLineVerticalGap)
                    )
                }
                else -> {
                    L.w(TAG, "no implement yet!")
                }
            }
        } ?: run { gravity = Gravity.CENTER_HORIZONTAL }
        // Add custom view.
        customView?.let {
            addView(it, customViewlayoutParams)
        }
    }

    /**
     * Whether the view has been measured.
     */
    private val hasTargetMeasured: Boolean
        get() = targetView.height > 0 && targetView.width > 0

    /**
     * Get the location in the window.
     *
     * @return an int array with a size of 2, locationX and location Y.
     */
    private fun getAnchorLocation(): IntArray {
        val location = IntArray(2)
        if (hasTargetMeasured) {
            targetView.getLocationInWindow(location)
        }
        return location
    }

    /**
     * Get target view's radius based on it's width and height.
     *
     * @return radius if measured, otherwise -1.
     */
    private fun getTargetViewRadius(): Int {
        // Returns -1 when unmeasured. calculateHighlightRadius relies on that negative value to
        // hit its non-positive fallback.
        return if (hasTargetMeasured) {
            (sqrt(getTargetViewSize()[0].toDouble().pow(2.0) + getTargetViewSize()[1].toDouble().pow(2.0)) / 2).toInt()
        } else -1
    }

    /**
     * Get target view's width and height.
     *
     * @return width and height if measured, otherwise -1 each.
     */
    private fun getTargetViewSize(): IntArray {
        // The -1 defaults make every derived size negative until the target has a non-zero width
        // and height.
        val size = intArrayOf(-1, -1)
        if (hasTargetMeasured) {
            size[0] = targetView.width
            size[1] = targetView.height
        }
        return size
    }

    /**
     * Trigger all the listeners.
     * @param view clicked view
     */
    private fun onPositiveClicked(view: View) {
        // Each callback is isolated, so one throwing listener neither stops the others nor escapes
        // the click handler.
        onPositiveClickListeners?.forEach {
            try {
                it.onGuideViewClicked(view)
            } catch (exception: Exception) {
                L.e(TAG, exception.message)
            }
        }
    }

    /**
     * Reset creation parameters to initial state.
     */
    private fun restoreState() {
        L.v(TAG, "restoreState")
        // Resetting isTargetMeasured and targetViewCenter makes the next show() recompute
        // everything on the first global layout. Direction, shape, custom view and colors are
        // kept.
        offsetX = 0
        offsetY = 0
        highlightRadius = 0
        baseRadius = -1
        isTargetMeasured = false
        targetViewCenter = null
        arrowSrc = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.v(TAG, "onAttachedToWindow, guide shown.")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.v(TAG, "onDetachedFromWindow, guide hided.")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        L.v(TAG, "onDraw")
        // Nothing is drawn, not even the dim layer, until the target has been measured at least
        // once.
        if (!isTargetMeasured) {
            return
        }
        drawBackground(canvas)
    }

    override fun onGlobalLayout() {
        L.v(TAG, "onGlobalLayout")
        L.d(TAG, "isTargetMeasured: $isTargetMeasured")
        // The first pass with a measured target computes the center, then the radius, then the
        // children. The radius and arrow placement both depend on the center and size being ready.
        if (!isTargetMeasured) {
            val hasMeasured = hasTargetMeasured
            L.d(TAG, "hasTargetMeasured: $hasMeasured")
            isTargetMeasured = hasMeasured
            if (hasMeasured) {
                if (targetViewCenter == null) {
                    calculateTargetViewCenter()
                }
                calculateHighlightRadius()
                createArrowAndCustomView()
            }
        } else {
            // if margins of target view has changed
            if (mTargetViewOffsetInX != 0 || mTargetViewOffsetInY != 0) {
                val arrowIv = findViewById<ImageView>(R.id.guide_view_arrow_id)
                if (arrowIv != null && arrowIv.visibility == View.VISIBLE) {
                    L.d(TAG, "adjust location with arrowIv.")
                    val layoutParams = arrowIv.layoutParams
                    (layoutParams as? LayoutParams)?.let {
                        it.setMargins(
                            it.leftMargin + mTargetViewOffsetInX,
                            it.topMargin + mTargetViewOffsetInY,
                            it.rightMargin - mTargetViewOffsetInX,
                            it.bottomMargin - mTargetViewOffsetInY
                        )
                        arrowIv.layoutParams = it
                        L.d(TAG, "arrowIv margin updated.")
                    }
                } else {
                    L.w(TAG, "can't update arrowIv.")
                }

                mTargetViewOffsetInX = 0
                mTargetViewOffsetInY = 0
            }
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.v(TAG, "onViewAdded")
        child?.let {
            if (it.id == R.id.guide_view_arrow_id) {
                L.d(TAG, "Arrow image added.")
            } else {
                L.d(TAG, "Custom view added.")
            }
        }
    }

    /**
     * Set target view OnClickListener.
     */
    fun setOnDismissListener() {
        // The clickExit setting is captured now, so later changes to onClickExit have no effect.
        // Without a positiveView, a tap anywhere on the overlay triggers the dismiss and
        // callbacks.
        val clickExit = onClickExit
        positiveView?.setOnClickListener {
            if (clickExit) {
                hide()
            }
            onPositiveClicked(it)
        } ?: setOnClickListener {
            if (clickExit) {
                hide()
            }
            onPositiveClicked(it)
        }
    }

    /**
     * Draw background and clear target view area.
     *
     * @param canvas Canvas
     */
    private fun drawBackground(canvas: Canvas) {
        L.v(TAG, "drawBackground")
        // A fresh full-canvas ARGB_8888 bitmap is allocated on every draw. The dim layer and the
        // cleared hole are composed here, then copied onto the view canvas and recycled right
        // after.
        val bgBitmap =
            Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        val bgCanvas = Canvas(bgBitmap)
        val paint = Paint()
        paint.color =
            if (bgColor == DefaultConfig.DEFAULT_BG_COLOR) {
                ContextCompat.getColor(ctx, R.color.homepage_mask_bg_shadow)
            } else bgColor
        bgCanvas.drawRect(0f, 0f, bgCanvas.width.toFloat(), bgCanvas.height.toFloat(), paint)
        if (targetViewCenter != null) {
            if (drawShape != null) {
                val targetRectF = RectF()
                val tvHeight: Int = getTargetViewSize()[1]
                val tvWidth: Int = getTargetViewSize()[0]
                when (drawShape) {
                    AnchorShape.CIRCULAR -> {
                        bgCanvas.drawCircle(
                            targetViewCenter!![0].toFloat(),
                            targetViewCenter!![1].toFloat(),
                            highlightRadius.toFloat(),
                            mCirclePaint
                        )
                    }
                    AnchorShape.RECTANGULAR -> {
                        // Contain mode grows the hole by DEFAULT_CONTAIN_SPACE on every side.
                        // Otherwise the hole shrinks inward by 5 px horizontally and 1 px
                        // vertically. Example: a 100x40 view at x=20 gives a hole spanning x
                        // 25..115, with its top and bottom each moved 1 px inward.
                        if (isContain) {
                            targetRectF.left =
                                getAnchorLocation()[0].toFloat() - DefaultConfig.DEFAULT_CONTAIN_SPACE
                            targetRectF.top =
                                (targetViewCenter!![1] - tvHeight / 2).toFloat() - DefaultConfig.DEFAULT_CONTAIN_SPACE
                            targetRectF.right =
                                getAnchorLocation()[0] + tvWidth.toFloat() + DefaultConfig.DEFAULT_CONTAIN_SPACE
                            targetRectF.bottom =
                                (targetViewCenter!![1] + tvHeight / 2).toFloat() + DefaultConfig.DEFAULT_CONTAIN_SPACE
                        } else {
                            targetRectF.left =
                                getAnchorLocation()[0].toFloat() + DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                            targetRectF.top =
                                (targetViewCenter!![1] - tvHeight / 2).toFloat() + DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                            targetRectF.right =
                                getAnchorLocation()[0] + tvWidth.toFloat() - DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                            targetRectF.bottom =
                                (targetViewCenter!![1] + tvHeight / 2).toFloat() - DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                        }
                        // The corner radius reuses highlightRadius, so a radius larger than half
                        // the rect side makes the corners fully rounded.
                        bgCanvas.drawRoundRect(
                            targetRectF,
                            highlightRadius.toFloat(),
                            highlightRadius.toFloat(),
                            mCirclePaint
                        )
                    }
                    else -> {}
                }
            } else {
                // default mode
                bgCanvas.drawCircle(
                    targetViewCenter!![0].toFloat(),
                    targetViewCenter!![1].toFloat(),
                    highlightRadius.toFloat(),
                    mCirclePaint
                )
            }
        }
        canvas.drawBitmap(bgBitmap, 0f, 0f, null)
        // Recycling is safe only because drawBitmap above has already consumed the pixels. Keep
        // this call after the copy.
        bgBitmap.recycle()
    }

    /**
     * Show the effect.
     */
    fun show(maskLayer: GuideMaskLayer) {
        L.v(TAG, "show")

        // Skip if it has already been shown for this target view.
        if (Helper.hasShown(ctx, targetView)) {
            return
        }

        // Listeners are registered before the view is attached so that the first layout pass,
        // which does the initial measuring, is observed.
        targetView.viewTreeObserver?.addOnGlobalLayoutListener(this)
        mTargetLayoutChangeListener = TargetViewLayoutChangeListener()
        targetView.addOnLayoutChangeListener(mTargetLayoutChangeListener)

        setBackgroundResource(android.R.color.transparent)

        bringToFront()
        tag = maskLayer

        ((ctx as Activity).window.decorView as? FrameLayout)?.addView(this)
        // postValue delivers on the main thread later. The shown flag is only persisted when ctx
        // is an AppCompatActivity, since only then is there an observer.
        hasShown.postValue(true)
    }

    /**
     * Hide the effect.
     */
    fun hide() {
        L.v(TAG, "hide")
        // Both listeners are removed before detaching, so a later layout of the target no longer
        // touches this view.
        targetView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        if (mTargetLayoutChangeListener != null) {
            targetView.removeOnLayoutChangeListener(mTargetLayoutChangeListener)
        }
        removeAllViews()
        ((ctx as Activity).window.decorView as? FrameLayout)?.apply {
            removeView(this@GuideView)
        }
        restoreState()
    }

    class Builder(private val ctx: Context, val anchorView: View) {

        /**
         * Default values for builder creation parameters.
         */
        companion object DefaultConfig {
            val DEFAULT_BG_COLOR = 0
            val DEFAULT_OFFSET_X: Int = 0
            val DEFAULT_OFFSET_Y: Int = 0
            val DEFAULT_RADIUS = 0
            val DEFAULT_RADIUS_SCALED = 0
            val DEFAULT_CLICK_EXIT = true
            val DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT = true
            val DEFAULT_CONTAIN = true
            val DEFAULT_CONTAIN_SPACE = 0
            val DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL = 5
            val DEFAULT_UN_CONTAIN_SPACE_VERTICAL = 1
            val DEFAULT_ARROW = R.drawable.homepage_classic_guide_line

            /**
             * Builder instance creation function.
             *
             * @param ctx the context
             */
            fun with(ctx: Context, anchorView: View) = Builder(ctx, anchorView)
        }

        /**
         * Target view shape.
         */
        private var shape: AnchorShape? = null

        /**
         * Direction with the given target view.
         */
        private var direct: Direction? = null

        /**
         * The inscribed circle highlight.
         */
        private var inscribedCircleHighlight: Boolean? = null

        /**
         * X position relative to the target view.
         */
        private var offsetX: Int? = null

        /**
         * Y position relative to the target view.
         */
        private var offsetY: Int? = null

        /**
         * Circular radius of target view.
         */
        private var radius: Int? = null

        /**
         * Radius scaled value. Based on the view itself radius.
         */
        private var radiusScaled: Int? = null

        /**
         * Custom view on the guide line.
         */
        private var customView: View? = null

        /**
         * If the target view inside highlight area?
         */
        private var contain: Boolean? = null

        /**
         * Arrow drawable id.
         */
        private var arrowSrc: Int? = null

        /**
         * Click background to exit or not.
         */
        private var clickExit: Boolean? = null

        /**
         * Positive view.
         */
        private var positiveView: View? = null

        /**
         * Positive listener.
         */
        private var callback: OnPositiveClickCallback? = null

        /**
         * Background color.
         */
        private var bgColor: Int? = null

        val onPositiveClickListener: OnPositiveClickCallback?
            get() = callback

        /**
         * set direction with the anchor
         *
         * @param direct Top, bottom, left, right
         */
        fun setDirection(direct: Direction): Builder {
            this.direct = direct
            return this
        }

        /**
         * Set the anchor shape.
         *
         * @param shape @see AnchorShape
         */
        fun setShape(shape: AnchorShape): Builder {
            this.shape = shape
            return this
        }

        /**
         * Whether the highlight area contains the anchor.
         *
         * @param isContain true/false
         */
        fun setContain(isContain: Boolean): Builder {
            this.contain = isContain
            return this
        }

        /**
         * Offset of the arrow line.
         *
         * @param offsetX offset in x
         * @param offsetY offset in y
         */
        fun setOffset(offsetX: Int, offsetY: Int): Builder {
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        /**
         * Radius of the circular line.
         *
         * @param radius radius
         */
        fun setRadius(radius: Int): Builder {
            this.radius = radius
            return this
        }

        /**
         * Radius scaled value. Based on the view itself radius.
         *
         * @param scaled radiusScaled
         */
        fun setRadiusScaled(scaled: Int): Builder {
            this.radiusScaled = scaled
            return this
        }

        /**
         * Set the custom view related to the arrow line.
         *
         * @param view view
         */
        fun setCustomInteractionView(view: View?): Builder {
            this.customView = view
            return this
        }

        /**
         * Set the arrow guide image.
         *
         * @param src image drawable id
         */
        fun setArrowSrc(@DrawableRes src: Int): Builder {
            this.arrowSrc = src
            return this
        }

        /**
         * Click background to exit.
         *
         * @param clickExit clickExit
         */
        fun setClickExit(clickExit: Boolean): Builder {
            this.clickExit = clickExit
            return this
        }

        /**
         * Set positive button view.
         *
         * @param positive positive view
         */
        fun setPositiveView(positive: View): Builder {
            this.positiveView = positive
            return this
        }

        /**
         * Set an OnClickListener onto positive button view.
         *
         * @param callback the callback function
         */
        fun setOnPositiveClickListener(callback: OnPositiveClickCallback): Builder {
            this.callback = callback
            return this
        }

        /**
         * Set whether the target view inside the inscribed circular.
         *
         * @param insideCircle true/false
         */
        fun setInsideCircleHighlight(insideCircle: Boolean): Builder {
            this.inscribedCircleHighlight = insideCircle
            return this
        }

        /**
         * Set the background color.
         *
         * @param bgColor background color.
         */
        fun setBgColor(bgColor: Int): Builder {
            this.bgColor = bgColor
            return this
        }

        /**
         * Create a GuideView with the builder settings.
         *
         * @return the GuideView instance
         */
        fun build(): GuideView {
            val guideView = GuideView(ctx, anchorView)
            guideView.bgColor = bgColor ?: DEFAULT_BG_COLOR
            guideView.direction = direct ?: Direction.BOTTOM
            guideView.drawShape = shape ?: AnchorShape.CIRCULAR
            guideView.inscribedCircleHighlight =
                inscribedCircleHighlight ?: !DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT
            guideView.highlightRadius =
                if (radius == null || radius!! < 0) DEFAULT_RADIUS else radius!!
            guideView.radiusScaled = radiusScaled ?: DEFAULT_RADIUS_SCALED
            guideView.customView = customView
            guideView.isContain = contain ?: DEFAULT_CONTAIN
            guideView.offsetX = offsetX ?: DEFAULT_OFFSET_X
            guideView.offsetY = offsetY ?: DEFAULT_OFFSET_Y
            guideView.arrowSrc = arrowSrc ?: DEFAULT_ARROW
            guideView.onClickExit = clickExit ?: DEFAULT_CLICK_EXIT
            // Register external callback.
            this.callback?.apply { guideView.addOnPositiveClickCallback(this) }
            guideView.positiveView = positiveView
            // This must run after positiveView and onClickExit are assigned, because it reads both
            // at call time.
            guideView.setOnDismissListener()
            return guideView
        }

        /**
         * Builder hash code.
         */
        override fun hashCode(): Int {
            // Equality and hashing depend only on the anchor view, so two builders for the same
            // anchor compare equal whatever their other settings.
            L.v(TAG, "GuideView.Builder hashCode invoke.")
            return anchorView.hashCode()
        }

        /**
         * If the builder is equals to another one.
         *
         * @param other Builder instance.
         */
        override fun equals(other: Any?): Boolean {
            L.v(TAG, "GuideView.Builder equals invoke.")
            other?.let {
                return hashCode() == other.hashCode()
            }
            return false
        }
    }

    interface OnPositiveClickCallback {
        /**
         * Click positive view.
         *
         * @param clickedView clicked view
         */
        fun onGuideViewClicked(clickedView: View)
    }

    /**
     * Add a listener into onPositiveClickListeners.
     *
     * @param listener the callback to add
     */
    fun addOnPositiveClickCallback(@NonNull listener: OnPositiveClickCallback) {
        // The list is created on the first add. Duplicates are kept and are invoked once per
        // registration, in insertion order.
        onPositiveClickListeners?.let {
            onPositiveClickListeners?.add(listener)
        } ?: run {
            onPositiveClickListeners = mutableListOf()
            onPositiveClickListeners?.add(listener)
        }
    }
}
