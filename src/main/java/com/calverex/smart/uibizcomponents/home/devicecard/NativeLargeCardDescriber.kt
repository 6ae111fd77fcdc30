/*
 * Describes the native large device card: it finds the card's extra views inside the given card
 * view and supplies the card's default look. Each view is looked up once, lazily, on first use.
 * Any of them may be null when the layout lacks that id. The getters the large-card describer
 * interface requires return these same cached views, so repeated calls do not search the view tree
 * again.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.homedevicelinearcard.ILargeDeviceCardDescriber
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingTextView

/**
 * The large (linear) card's views (layout uibiz_device_card_large): the small card's, plus the quick functions' label
 * (F) and grid (O), the recommended scene's room (P) and the status line's row.
 */
class NativeLargeCardDescriber(private val nativeCard: View) : AbstractNativeCardDescriber(nativeCard),
    ILargeDeviceCardDescriber {

    /**
     * Built once, on first read, with theme colours resolved through ThingColorUtils, four
     * function columns on a phone and six on a pad. Every getFeatureBean call returns this same
     * mutable instance.
     */
    private val feature: HomeDeviceLinearCardFeatureBean by lazy {
        HomeDeviceLinearCardFeatureBean().apply {
            bleOfflineColor = ColorUtil.valueOf(ThingColorUtils.getColor("@Color(B3.N4)"))
            switchOpenColor = ColorUtil.valueOf(ThingColorUtils.getColor("@Color(M3)"))
            switchCloseColor = ColorUtil.valueOf(ThingColorUtils.getColor("@Color(B3.N6)"))
            iconfontStyle = "default_iconfont"
            devFuncColumn = 4
            padDevFuncColumn = 6
        }
    }

    private val devFuncText: ThingTextView? by lazy { nativeCard.findViewById(R.id.devFuncView) }

    private val devFuncGrid: RecyclerView? by lazy { nativeCard.findViewById(R.id.recyclerView) }

    private val recommend: FrameLayout? by lazy { nativeCard.findViewById(R.id.recommendView) }

    private val statusRow: View? by lazy { nativeCard.findViewById(R.id.horizontal_container) }

    /**
     * f, o and p return the same cached views as getDevFuncTextView, getDevFuncRecyclerView and
     * getRecommendView.
     */
    val f: View? get() = devFuncText
    val o: View? get() = devFuncGrid
    val p: View? get() = recommend

    override fun getFeatureBean(): HomeDeviceLinearCardFeatureBean = feature

    override fun getDevFuncTextView(): ThingTextView? = devFuncText

    override fun getDevFuncRecyclerView(): RecyclerView? = devFuncGrid

    override fun getRecommendView(): FrameLayout? = recommend

    override fun getStatusHelperView(): View? = statusRow
}
