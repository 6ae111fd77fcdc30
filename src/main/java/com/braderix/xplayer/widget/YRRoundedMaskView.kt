/*
 * Draws an opaque background over the whole view and cuts a transparent rounded-rectangle hole
 * inset by rectMargin, so whatever lies beneath the view shows through. It can also stroke a
 * border around the hole. onDraw paints into an off-screen layer: first a background drawable if
 * one is set, otherwise a solid color, and then the hole path with a CLEAR paint that erases those
 * pixels. Setters and the background overrides call invalidate, so each change redraws.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.braderix.xplayer.R

/**
 * 圆角矩形挖洞遮罩 View
 *
 * 支持自定义背景，默认纯黑背景。
 */
class YRRoundedMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The same radius is used for the hole and for the border, so both curves match.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var rectMargin: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Kept in sync with borderPaint's stroke width; 0 turns the border off in onDraw.
     */
    var borderWidth: Float = 0f
        set(value) {
            field = value
            borderPaint.strokeWidth = value
            invalidate()
        }

    /**
     * A value of 0 turns the border off in onDraw, even when borderWidth is positive.
     */
    @ColorInt
    var borderColor: Int = 0
        set(value) {
            field = value
            borderPaint.color = value
            invalidate()
        }

    /**
     * Changed only through setBackgroundColor, which also clears backgroundDrawable.
     */
    @ColorInt
    var backgroundColor: Int = Color.BLACK
        private set

    /**
     * When non-null it is painted instead of backgroundColor; set through setBackgroundDrawable.
     */
    var backgroundDrawable: Drawable? = null
        private set

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // CLEAR makes every pixel under the drawn shape fully transparent in the layer it is drawn
        // into.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val clipPath = Path()
    private val clipRect = RectF()
    private val borderRect = RectF()

    private var needsPathUpdate = true

    init {
        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Gives the paint the default black before the XML attributes may replace it.
        backgroundPaint.color = backgroundColor

        // 读取 XML 属性
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.YRRoundedMaskView)
            try {
                // Missing attributes fall back to a black background, zero sizes and a border
                // color of 0, which leaves the border off.
                backgroundColor = typedArray.getColor(
                    R.styleable.YRRoundedMaskView_maskBackgroundColor,
                    Color.BLACK
                )
                backgroundPaint.color = backgroundColor
                cornerRadius =
                    typedArray.getDimension(R.styleable.YRRoundedMaskView_maskCornerRadius, 0f)
                rectMargin =
                    typedArray.getDimension(R.styleable.YRRoundedMaskView_maskRectMargin, 0f)
                borderWidth =
                    typedArray.getDimension(R.styleable.YRRoundedMaskView_maskBorderWidth, 0f)
                borderColor = typedArray.getColor(R.styleable.YRRoundedMaskView_maskBorderColor, 0)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        // Skips drawing until the view has been laid out with a positive size.
        if (width <= 0 || height <= 0) return

        // 创建离屏画布，启用alpha通道
        val saveCount = canvas.saveLayer(0f, 0f, width, height, null)

        // 1. 绘制自定义背景
        val drawable = backgroundDrawable
        // A drawable takes precedence over the color, and its bounds are reset on every draw so it
        // fills the current size.
        if (drawable != null) {
            drawable.setBounds(0, 0, width.toInt(), height.toInt())
            drawable.draw(canvas)
        } else {
            canvas.drawRect(0f, 0f, width, height, backgroundPaint)
        }

        // 2. 在中心区域挖掉圆角矩形
        val left = rectMargin
        val top = rectMargin
        val right = width - rectMargin
        // For example, a 200x100 view with rectMargin 10 gets a hole from (10,10) to (190,90).
        val bottom = height - rectMargin

        // 使用圆角矩形路径
        clipRect.set(left, top, right, bottom)

        // 清空之前的路径
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)

        // CLEAR 模式：用路径擦除背景，形成透明效果
        canvas.drawPath(clipPath, maskPaint)

        // Composites the layer back with its hole; anything drawn after this goes onto the main
        // canvas and is not erased.
        canvas.restoreToCount(saveCount)

        // 3. 绘制边框（如果设置了）
        if (borderWidth > 0 && borderColor != 0) {
            // Insetting by half the stroke keeps the stroke inside the hole. With margin 10 and
            // width 4, the path sits at 12 and the stroke spans 10 to 14.
            val borderOffset = borderWidth / 2
            borderRect.set(
                left + borderOffset,
                top + borderOffset,
                right - borderOffset,
                bottom - borderOffset
            )
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint)
        }
    }

    /**
     * Also drops any drawable, so onDraw paints the new color.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        backgroundPaint.color = color
        backgroundDrawable = null
        invalidate()
    }

    /**
     * backgroundColor is kept and is painted again once the drawable becomes null.
     */
    override fun setBackgroundDrawable(background: Drawable?) {
        backgroundDrawable = background
        invalidate()
    }
}
