/*
 * A CardView base that draws its own background as a GradientDrawable rebuilt from stored fill
 * color, border and corner fields each time a setter changes one of them. Numeric setters convert
 * to pixels with TypedValue.applyDimension. The String and DimenType overloads first resolve an
 * expression to pixels through UIBizComponentUtils, then pass COMPLEX_UNIT_PX so no second
 * conversion happens. The empty-view flag only takes effect at the next measure and the next
 * setVisibility call.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

abstract class NativeCmpBaseContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), IUiBizBase, ViewBaseApi,
    ViewTreeObserver.OnPreDrawListener {

    private var _backgroundColor = 0

    private var borderColor = 0

    private var borderWidth = 0

    private var cornerRadii: FloatArray? = null

    private var cornerRadius = 0f

    private var isEmptyView = false

    init {
        // Both the ViewCompat elevation and cardElevation are zeroed, so the card draws no shadow.
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        // Runs with every field at its default, so the first background has fill 0, stroke width 0
        // and radius 0, unless the existing background already is a GradientDrawable or
        // ColorDrawable.
        updateBackground()
    }


    /**
     * whether is empty view.
     */
    fun isEmptyView(): Boolean {
        return isEmptyView
    }


    override fun getTemplateNo(): Int? {
        return TemplateUtils.getTemplateNo(context, componentName)
    }


    override fun isNativeImpl(): Boolean {
        return true
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var superWidth = widthMeasureSpec
        var superHeight = heightMeasureSpec
        // An empty view gets EXACTLY 0 for both specs, so it measures 0x0 whatever the parent
        // allows.
        if (isEmptyView) {
            superWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            superHeight = superWidth
        }
        super.onMeasure(superWidth, superHeight)
    }


    override fun onPreDraw(): Boolean {
        // Unregisters on the first pre-draw, so the callback runs once per registration; returning
        // true lets that frame draw.
        viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }


    override fun setBackgroundColor(@ColorInt color: Int) {
        // The color is kept in a field rather than passed to super, so every rebuild keeps it
        // together with the corners and border.
        _backgroundColor = color
        updateBackground()
    }


    fun setBorderColor(@ColorInt color: Int) {
        borderColor = color
        updateBackground()
    }


    @JvmOverloads
    fun setBorderWidth(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        // Example: 2f dp at density 3.0 gives 6f px, so borderWidth is 6; toInt drops any
        // fraction, so 1.5 px becomes 1.
        borderWidth = TypedValue.applyDimension(
            unit, value.toFloat(), resources.displayMetrics
        ).toInt()
        updateBackground()
    }

    fun setBorderWidth(name: String) {
        // the expression is already resolved to pixels
        setBorderWidth(UIBizComponentUtils.calculateDimenExpressionPixel(name), TypedValue.COMPLEX_UNIT_PX)
    }

    fun setBorderWidth(dimenType: DimenType) {
        setBorderWidth(dimenType.name)
    }


    @JvmOverloads
    fun setCornerRadius(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        cornerRadius = TypedValue.applyDimension(unit, value, resources.displayMetrics)
        // Clearing cornerRadii makes updateBackground use the uniform radius branch.
        cornerRadii = null
        updateBackground()
        // CardView's own radius is set to the same pixel value as the drawable's corners.
        radius = cornerRadius
    }

    fun setCornerRadius(name: String) {
        setCornerRadius(UIBizComponentUtils.calculateDimenExpressionPixel(name), TypedValue.COMPLEX_UNIT_PX)
    }

    fun setCornerRadius(dimenType: DimenType) {
        setCornerRadius(dimenType.name)
    }


    /**
     * Radii in order top-left, top-right, bottom-right, bottom-left; converted in place to pixels.
     */
    @JvmOverloads
    fun setCornerRadii(radii: FloatArray?, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        cornerRadii = radii
        if (radii == null) {
            cornerRadius = 0f
        } else {
            // The caller's array is converted in place and kept by reference, so later writes to
            // it show up at the next updateBackground.
            for (index in radii.indices) {
                radii[index] = TypedValue.applyDimension(unit, radii[index], resources.displayMetrics)
            }
        }
        updateBackground()
    }


    fun setEmptyView(isEmptyView: Boolean) {
        // Only stores the flag; nothing is remeasured and visibility is not changed here.
        this.isEmptyView = isEmptyView
    }


    override fun setVisibility(visibility: Int) {
        // While the empty flag is set, every requested visibility becomes GONE.
        super.setVisibility(if (isEmptyView) GONE else visibility)
    }


    fun updateBackground() {
        val backgroundDrawable: GradientDrawable

        // Copying into a local lets the when branches smart-cast it.
        val background = background
        when {
            // An existing GradientDrawable is reused and changed in place rather than replaced.
            background is GradientDrawable -> backgroundDrawable = background
            // A plain color background is adopted only while no fill has been set (0), e.g. an XML
            // background color carries over into the rounded drawable.
            background is ColorDrawable && this._backgroundColor == 0 -> {
                this._backgroundColor = background.color
                backgroundDrawable = GradientDrawable()
            }

            else -> backgroundDrawable = GradientDrawable()
        }

        // Expands up to four corner values into the 8-value x/y array; e.g. [4, 8] becomes [4, 4,
        // 8, 8, 0, 0, 0, 0], missing corners stay 0 and entries past four are ignored.
        if (cornerRadii != null) {
            val radii = FloatArray(8)
            val corners = cornerRadii!!
            if (corners.isNotEmpty()) {
                radii[0] = corners[0]
                radii[1] = corners[0]
            }
            if (corners.size > 1) {
                radii[2] = corners[1]
                radii[3] = corners[1]
            }
            if (corners.size > 2) {
                radii[4] = corners[2]
                radii[5] = corners[2]
            }
            if (corners.size > 3) {
                radii[6] = corners[3]
                radii[7] = corners[3]
            }
            backgroundDrawable.cornerRadii = radii
        } else {
            backgroundDrawable.cornerRadius = cornerRadius
        }

        backgroundDrawable.setColor(_backgroundColor)
        // A border width of 0 draws no stroke.
        backgroundDrawable.setStroke(borderWidth, borderColor)
        super.setBackground(backgroundDrawable)
    }

    fun setCornerRadii(radii: Array<String>?) {
        // 根据规则计算最终结果
        val newRadii = radii?.let{
            // Each string is resolved to pixels here, which is why PX is passed below.
            FloatArray(radii.size) { index ->
                UIBizComponentUtils.calculateDimenExpressionPixel(radii[index])
            }
        }
        setCornerRadii(newRadii, TypedValue.COMPLEX_UNIT_PX)
    }

    fun setCornerRadii(dimenTypes: Array<DimenType>?) {
        // Each DimenType is turned into its name string, then resolved like the String overload.
        val names = dimenTypes?.let { types ->
            Array(types.size) { index -> types[index].name }
        }
        setCornerRadii(names)
    }
}
