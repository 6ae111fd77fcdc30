package com.calverex.smart.uibizcomponents.home.devicecard.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.COMPO_NAME_HOME_DEVICE_CARD
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.devicecard.ThingLargeDeviceCardNativeView
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

/**
 * The device list's large (linear) card as a component: the root of layout device_list_device_card_large, whose
 * delegate DeviceNewViewHolder puts into the list's row. Its delegate comes through the component facade
 * (ApiFacade): a registered template implementation, else the native large card.
 */
class ThingLargeDeviceCardWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = COMPO_NAME_HOME_DEVICE_CARD
) : ComponentBaseRoot<IHomeDeviceCard>(context, attrs, defStyleAttr, componentName) {

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IHomeDeviceCard {
        return ThingLargeDeviceCardNativeView(context, attrs, defStyleAttr)
    }

    init {
        setDelegate(ApiFacade(context, attrComponentN, IHomeDeviceCard::class, ::makeNativeImplCreator).value)
    }
}
