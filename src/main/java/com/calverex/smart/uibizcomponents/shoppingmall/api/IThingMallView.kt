/*
 * Contract for a shopping-mall view: it exposes its root view, adapter and describer as settable
 * properties, its list and more views, and an item-create callback setter.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.api

import android.view.View

import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter

interface IThingMallView {
    var view: View?
    var adapter: AbsShopMallDetailAdapter?
    var describer: IThingMallDescriber?
    fun setItemCreateCallback(callback: ((View) -> Unit)?)
    /**
     * The list is returned as a plain View, so callers must cast it to use list-specific APIs.
     */
    fun getRecyclerView(): View?
    fun getMoreView(): View?
}
