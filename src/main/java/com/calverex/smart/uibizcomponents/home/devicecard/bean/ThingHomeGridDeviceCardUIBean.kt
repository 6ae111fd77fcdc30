/*
 * Grid-style card state that adds live handling of the hide-tag icon and its divider to the base
 * card bean. Each overridden setter stores the value and then updates the view from the describer.
 * Views the describer does not provide are skipped.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.bean

import android.content.Context
import android.view.View
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

/**
 * UIBean class for device card of grid style view type.
 */
open class ThingHomeGridDeviceCardUIBean(private val cardDescriber: IDeviceCardDescriber) :
    ThingHomeDeviceCardUIBean(cardDescriber) {

    /**
     * Property initializers only set the backing fields, so these assignments are what push the
     * hidden defaults into the real views; the base initial() runs first.
     */
    override fun initial(context: Context) {
        super.initial(context)
        devHideTagVisibility = View.GONE
        hideTagDivideViewVisible = View.GONE
        hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"
    }


    override var devHideTagImgResource: Int = 0
        set(value) {
            field = value
            // Zero means no image, so the view keeps its current drawable.
            if (value != 0) {
                cardDescriber.getHideTagImagerView()?.setImageResource(value)
            }
        }

    override var devHideTagVisibility: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.getHideTagImagerView()?.visibility = value
        }

    override var hideTagDivideViewIconFontKey: String = "home_card_line_IC1_N6"
        set(value) {
            field = value
            // The glyph depends on the feature bean's style as well as the key; changing the style
            // needs the key to be set again.
            cardDescriber.getHideTagDividerView()?.setIconfont(
                featureBean.iconfontStyle, value
            )
        }

    override var hideTagDivideViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.getHideTagDividerView()?.visibility = value
            // Going VISIBLE reruns the key setter so the glyph is drawn; hiding leaves it
            // untouched.
            if (value == View.VISIBLE) {
                hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"
            }
        }
}
