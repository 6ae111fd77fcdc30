/*
 * Builds the large home device card as a native view: init zeroes its elevation, inflates the
 * large layout, sizes the anchor, prepares the UI bean and sets the background. The bean wraps the
 * describer, and both are lazy, so init first creates them when it touches uiBean after inflation.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.bean.ThingHomeDeviceLinearCardUIBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class ThingLargeDeviceCardNativeView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : NativeCmpBaseContainer(context, attributeSet, defStyle),
        IHomeDeviceCard {

  private val cardDescriber by lazy { NativeLargeCardDescriber(this) }

  private val uiBean by lazy { ThingHomeDeviceLinearCardUIBean(cardDescriber) }

  override fun getComponentName(): String = "homeDeviceCard"

  override fun getUiConfig(): IHomeDeviceCardUIBean = uiBean

  /**
   * Resolves eleven letter codes to describer members, and returns null for any other code,
   * lowercase included.
   */
  override fun getViewByCode(name: String): View? {
    return when (name) {
      "A" -> cardDescriber.a
      "B" -> cardDescriber.b
      "C" -> cardDescriber.c
      "D" -> cardDescriber.d
      "E" -> cardDescriber.e
      "F" -> cardDescriber.f
      "G" -> cardDescriber.g
      "H" -> cardDescriber.h
      "N" -> cardDescriber.n
      "O" -> cardDescriber.o
      "P" -> cardDescriber.p
      else -> null
    }
  }

  init {
    ViewCompat.setElevation(this, 0f)
    cardElevation = 0f
    inflate(
            context,
            R.layout.uibiz_device_card_large,
            this
    )
    // Pixel height from a dimension expression, truncated by toInt, so 47.8 becomes 47.
    val anchorHeight = UIBizComponentUtils.calculateDimenExpressionPixel("P6+P6+I6").toInt()
    // The !! throws if the inflated layout has no anchorY view, and reassigning layoutParams makes
    // the view lay out again with the new height.
    findViewById<View>(R.id.anchorY)!!.apply {
      layoutParams = layoutParams.apply { height = anchorHeight }
    }
    uiBean.initial(context)
    uiBean.devHideTagImgResource = R.drawable.icon_dev_hide_in_list
    setBackgroundResource(R.drawable.uibiz_device_card_large_bg)
  }

}
