/*
 * Holds the multi-grid view's padding, top margin, minimum widths and item spacing as dimension
 * expression strings. Each getter converts its own string to a pixel Float through
 * UIBizComponentUtils.calculateDimenExpressionPixel, computing it afresh on every call with
 * nothing cached.
 */
package com.calverex.smart.uicomponents.thirdpartymultib.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

/**
 * 第三方服务多宫格视图的内部属性
 * @property padding String?
 * @property topMargin String?
 * @property minWidth String?
 * @property padMinWidth String?
 * @property itemSpace String?
 */
class ThirdPartyMultiBViewFeatureBean(
    var padding: String? = null,
    var topMargin: String? = null,
    var minWidth: String? = null,
    var padMinWidth: String? = null,
    var itemSpace: String? = null,
) : FeatureBaseBean() {

    fun getPadding(context: Context?): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padding)
    }

    /**
     * Unlike getPadding, this getter and the ones below need a non-null Context, although none of
     * them reads it.
     */
    fun getTopMargin(context: Context): Float{
        return UIBizComponentUtils.calculateDimenExpressionPixel(topMargin)
    }
    fun getMinWidth(context: Context): Float{
        return UIBizComponentUtils.calculateDimenExpressionPixel(minWidth)
    }
    fun getPadMinWidth(context: Context): Float{
        return UIBizComponentUtils.calculateDimenExpressionPixel(padMinWidth)
    }

    fun getItemSpace(context: Context): Float{
        return UIBizComponentUtils.calculateDimenExpressionPixel(itemSpace)
    }
}
