/*
 * Builds the shopping mall component as a view whose delegate comes from ApiFacade, given a
 * component name, the IThingMallView type and a factory that builds the native implementation.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMallNative
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallView

class ThingHomeShopMallWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "shoppingMall",
) : ComponentBaseRoot<IThingMallView>(
    context,
    attrs,
    defStyleAttr,
    componentName,
) {

    init {
        // The delegate's name is read from attrComponentN, not from the componentName constructor
        // argument.
        val componentName = attrComponentN
        this.setDelegate(ApiFacade(context, componentName,IThingMallView::class, ::makeNativeImplCreator).value)
    }

    /**
     * Handed to ApiFacade as a function reference, and it always builds a ThingShoppingMallNative
     * from the same context, attrs and style attribute.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingMallView {
        return ThingShoppingMallNative(context, attrs, defStyleAttr)
    }

}
