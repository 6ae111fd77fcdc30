/*
 * Holds the single-grid view's padding and top margin as dimension expression strings, each
 * converted to a pixel Float on request by UIBizComponentUtils.calculateDimenExpressionPixel.
 */
package com.calverex.smart.uicomponents.thirdpartysingleb.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

/**
 * 第三方服务单宫格视图的内部属性
 * @property padding String?
 * @property topMargin String?
 */
class ThirdPartySingleBViewFeatureBean(
    var padding: String? = null,
    var topMargin: String? = null,
) : FeatureBaseBean() {

    fun getPadding(context: Context?): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padding)
    }

    /**
     * Requires a non-null Context, unlike getPadding, though neither getter reads it.
     */
    fun getTopMargin(context: Context): Float{
        return UIBizComponentUtils.calculateDimenExpressionPixel(topMargin)
    }
}
