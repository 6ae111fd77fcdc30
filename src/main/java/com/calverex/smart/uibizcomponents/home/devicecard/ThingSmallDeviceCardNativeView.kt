/*
 * Builds the small grid home device card as a native view, with the same lazy describer-and-bean
 * pairing as the large card but a grid UI bean. Init inflates the layout before anything touches
 * the describer, then registers the view as its own pre-draw listener. Measuring turns a bounded
 * width into an exact one, and each pre-draw pass applies a minimum width from the bean's grid
 * feature settings.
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
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeGridDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

class ThingSmallDeviceCardNativeView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : NativeCmpBaseContainer(context, attributeSet, defStyle),
        IHomeDeviceCard {

  private val cardDescriber by lazy { NativeSmallCardDescriber(this) }

  private val uiBean by lazy { ThingHomeGridDeviceCardUIBean(cardDescriber) }

  override fun getComponentName(): String = "homeDeviceCard"

  override fun getUiConfig(): IHomeDeviceCardUIBean = uiBean

  /**
   * Resolves eight codes, a subset of the large card's, so F, O, P and any other code return null.
   */
  override fun getViewByCode(name: String): View? {
    return when (name) {
      "A" -> cardDescriber.a
      "B" -> cardDescriber.b
      "C" -> cardDescriber.c
      "D" -> cardDescriber.d
      "E" -> cardDescriber.e
      "G" -> cardDescriber.g
      "H" -> cardDescriber.h
      "N" -> cardDescriber.n
      else -> null
    }
  }

  init {
    ViewCompat.setElevation(this, 0f)
    cardElevation = 0f
    inflate(
            context,
            R.layout.uibiz_device_card_small,
            this
    )
    // This is the first access to the lazy describer, so it is created here, after inflate has
    // added the layout's children.
    expandViewClickArea(cardDescriber.arrowView)
    viewTreeObserver.addOnPreDrawListener(this)
    uiBean.initial(context)
    uiBean.devHideTagImgResource = R.drawable.icon_dev_hide_in_list
    setBackgroundResource(R.drawable.uibiz_device_card_small_bg)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // An AT_MOST width is treated as an exact width
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
      // For example, AT_MOST 320 px becomes EXACTLY 320 px, so the card takes its whole allowance
      // instead of wrapping its content.
      val size = MeasureSpec.getSize(widthMeasureSpec)
      super.onMeasure(
              MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
              heightMeasureSpec
      )
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  override fun onPreDraw(): Boolean {
    // The cast throws if featureBean is not the grid feature bean, and the super result decides
    // whether this draw goes ahead.
    adjustMinWidth(this, uiBean.featureBean as HomeDeviceGridCardFeatureBean)
    return super.onPreDraw()
  }

}
