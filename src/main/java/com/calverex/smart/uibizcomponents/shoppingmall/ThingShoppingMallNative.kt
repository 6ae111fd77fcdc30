/*
 * Native shopping-mall section view that is also its own IThingMallView. In init it builds the
 * adapter from the describer, inflates its layout into itself, then looks up the title, subtitle,
 * more and list views and attaches the adapter to the list. Callers reach the more view, the list
 * and the item-create callback through the overrides below.
 */
package com.calverex.smart.uibizcomponents.shoppingmall

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.shoppingmall.adapter.ShopMallDetailNativeAdapter
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallView
import com.calverex.smart.uibizcomponents.shoppingmall.bean.ThingMallViewDescriberNative
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.widget.ThingTextView

@SuppressLint("NewApi")
class ThingShoppingMallNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingMallView {
    /**
     * Exposes this container itself as the mall view.
     */
    override var view: View? = this

    @SubComponent("A")
    internal var titleView: ThingTextView? = null

    @SubComponent("B")
    internal var subTitleView: ThingTextView? = null

    @SubComponent("C")
    internal var moreView: ThingTextView? = null

    @SubComponent("E")
    internal var recyclerView: RecyclerView? = null

    override var adapter: AbsShopMallDetailAdapter? = null

    override var describer: IThingMallDescriber? = ThingMallViewDescriberNative(this)

    init {
        // describer is already set here because Kotlin runs property initialisers and init blocks
        // in declaration order, and describer is declared above this block.
        adapter = ShopMallDetailNativeAdapter(describer, context)
        // Inflating with this as root attaches the layout's children to this view, so findViews
        // must run after it or all four fields stay null.
        View.inflate(context, R.layout.layout_home_shopping_mall_native, this)
        // The alpha byte 00 makes the background fully transparent.
        setBackgroundColor(ColorUtil.parseColor("#00FFFFFF"))
        elevation = 0f
        // 找view
        findViews()
        // If the layout has no recycler_view, the safe call skips this and no adapter is attached.
        recyclerView?.adapter = adapter
    }

    private fun findViews() {
        titleView = findViewById(R.id.tv_title)
        subTitleView = findViewById(R.id.tv_sub_title)
        moreView = findViewById(R.id.tv_more_view)
        recyclerView = findViewById(R.id.recycler_view)
    }

    /**
     * The name returned here is the companion constant shoppingMall.
     */
    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    companion object {
        const val COMPONENT_NAME = "shoppingMall"
    }

    override fun getMoreView(): View? {
        return moreView
    }

    override fun getRecyclerView(): View? {
       return recyclerView
    }

    override fun setItemCreateCallback(callback: ((View) -> Unit)?) {
        // The callback is only stored if an adapter exists; with a null adapter it is dropped. A
        // null callback is passed through as is.
        adapter?.setItemCreateCallback(callback)
    }

}
