/*
 * Copies one product bean into its card through the card's describer, deriving each section's
 * visibility from whether its text is empty.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean

class ShopMallDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun update(data: MallDetailDataBean) {
        (itemView as IThingMallDetailView?)?.let {
            it.describer?.placeHolderResId = R.color.thing_theme_color_b3_n7
            it.describer?.imageUrl = data.mainPic
            it.describer?.stockLabelText = data.outOfStockCopyWriting
            it.describer?.stockLabelVisible = if (TextUtils.isEmpty(data.outOfStockCopyWriting)) View.GONE else View.VISIBLE
            it.describer?.titleText = data.commodityName
            it.describer?.titleVisible = if (TextUtils.isEmpty(data.commodityName)) View.GONE else View.VISIBLE
            it.describer?.oldPriceText = data.originPrice
            it.describer?.priceText = data.salePrice
            // Price and old price are shown or hidden together based only on salePrice; for
            // example, a salePrice of 9.9 with an empty originPrice still leaves the old-price
            // view visible.
            if (TextUtils.isEmpty(data.salePrice)) {
                it.describer?.priceVisible = View.GONE
                it.describer?.oldPriceVisible = View.GONE
            } else {
                it.describer?.priceVisible = View.VISIBLE
                it.describer?.oldPriceVisible = View.VISIBLE
            }
        }
    }

}
