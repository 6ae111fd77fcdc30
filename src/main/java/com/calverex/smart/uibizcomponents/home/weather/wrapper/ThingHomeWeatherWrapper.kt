/*
 * Wraps the home weather component behind IThingHomeWeather, with the default component name
 * "weather". The constructor forwards its arguments to ComponentBaseRoot. Then init passes the
 * interface class and a reference to makeNativeImplCreator to ApiFacade and stores the resulting
 * value in delegate.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather

/**
 * HomeWeather UI impl wrapper
 *
 */
class ThingHomeWeatherWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "weather"
) : ComponentBaseRoot<IThingHomeWeather>(context, attrs, defStyleAttr, componentName) {
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingHomeWeather {
        // Depends only on its parameters, so it is usable from init before any wrapper state
        // exists.
        return ThingHomeWeatherNative(context, attrs, defStyleAttr)
    }

    init {
        // Only the facade's value is retained, so delegate is fixed once construction finishes
        // unless other code reassigns it.
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThingHomeWeather::class,
            ::makeNativeImplCreator
        ).value
    }
}
