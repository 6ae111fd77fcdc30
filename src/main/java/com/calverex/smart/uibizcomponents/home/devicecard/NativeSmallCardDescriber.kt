/*
 * Supplies the small native card's feature bean on top of the inherited sub-view lookups: theme
 * colors for offline and switch states, an icon font style and minimum widths.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.utils.ThingColorUtils

class NativeSmallCardDescriber(private val nativeCard: View) : AbstractNativeCardDescriber(nativeCard) {
    /**
     * Built on the first getFeatureBean call, when the theme colors are resolved; the same
     * instance is returned afterwards, so a change one caller makes is seen by all later callers.
     */
    private val feature: HomeDeviceGridCardFeatureBean by lazy {
        HomeDeviceGridCardFeatureBean().apply {
            bleOfflineColor = ColorUtil.valueOf(
                ThingColorUtils.getColor("@Color(B3.N4)")
            )
            switchOpenColor = ColorUtil.valueOf(
                ThingColorUtils.getColor("@Color(M3)")
            )
            switchCloseColor = ColorUtil.valueOf(
                ThingColorUtils.getColor("@Color(B3.N6)")
            )
            iconfontStyle = "default_iconfont"
            // Stored in dp, since adjustMinWidth converts these values to pixels.
            padMinWidth = 228
            minWidth = 121
        }
    }

    override fun getFeatureBean(): HomeDeviceGridCardFeatureBean = feature
}
