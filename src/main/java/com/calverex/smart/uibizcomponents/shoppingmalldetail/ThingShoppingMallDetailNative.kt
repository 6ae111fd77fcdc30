/*
 * Builds a single product card by inflating its layout into itself, then looks up the image, stock
 * label, title, price and old-price views and tags them with SubComponent keys. The describer is
 * bound to this view, and the holder sets card content through it. After layout, the stock label's
 * width is capped to fit the card.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.ThingMallDetailDescriberNative
import com.calverex.smart.widget.ThingTextView

@SuppressLint("NewApi")
class ThingShoppingMallDetailNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingMallDetailView {

    @SubComponent(key = "A")
    internal var imageView: SimpleDraweeView? = null
    /**
     * Property initializers run in declaration order before the init block, so the describer is
     * created while every sub-view field is still null.
     */
    override var describer: IThingMallDetailDescriber? =
        ThingMallDetailDescriberNative(this)

    @SubComponent(key = "B")
    internal var stockLabelView: ThingTextView? = null

    @SubComponent(key = "C")
    internal var titleView: ThingTextView? = null

    @SubComponent(key = "D")
    internal var priceView: ThingTextView? = null

    @SubComponent(key = "E")
    internal var oldPriceView: ThingTextView? = null

    /**
     * The adapter reads view to get the row's item view, so each row is this card itself.
     */
    override var view: View = this

    init {
        // Inflation must come before findViews, or every findViewById below would return null.
        View.inflate(context, R.layout.layout_home_shopping_mall_detail_native, this)
        setBackgroundResource(R.drawable.bg_home_shop_mall_detail_native)
        elevation = 0f
        findViews()
    }

    private fun findViews() {
        imageView = findViewById(R.id.im_image)
        stockLabelView = findViewById(R.id.tv_stock_label)
        titleView = findViewById(R.id.tv_title)
        priceView = findViewById(R.id.tv_price)
        // This adds strike-through to the existing paint flags, so any flags set earlier, such
        // as anti-alias, are kept.
        oldPriceView = findViewById<ThingTextView>(R.id.tv_old_price)?.apply {
            paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
        // Deferred with post so that width is the card's laid-out width; for example, a width of
        // 300px with P2 at 16px gives a max width of 300 - 16 * 2 = 268px.
        stockLabelView?.post {
            stockLabelView?.maxWidth = width - ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P2")) * 2
        }
    }

    override val componentName: String
        get() = COMPONENT_NAME

    companion object {
        const val COMPONENT_NAME = "shoppingMallDetail"
    }
}
