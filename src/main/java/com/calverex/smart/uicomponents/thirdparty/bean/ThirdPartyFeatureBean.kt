/*
 * Keeps the third-party card's padding and section spacing as dimension expression strings, and
 * each getter turns its string into a pixel Float through
 * UIBizComponentUtils.calculateDimenExpressionPixel.
 */
package com.calverex.smart.uicomponents.thirdparty.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

/**
 * 第三方服务卡片的特有属性
 * @property padding String?
 * @property sectionSpace String?
 */
class ThirdPartyFeatureBean(
    var padding: String? = null,
    var sectionSpace: String? = null
)
    : FeatureBaseBean() {

    /**
     * The context argument is not read.
     */
    fun getPadding(context: Context?): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padding)
    }

    fun getSectionSpace(context: Context?): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(sectionSpace)
    }
}
