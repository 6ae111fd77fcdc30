/*
 * Wraps the comfortable-space weather component behind IThingHomeWeather. This is the same
 * interface and default component name "weather" that ThingHomeWeatherWrapper uses, but this
 * wrapper's creator builds ThingComfortableSpaceNative. Construction passes the arguments to
 * ComponentBaseRoot, and then init stores an ApiFacade's value in delegate.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather

/**
 * ComfortableSpace UI impl wrapper
 *
 */
class ThingComfortableSpaceWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "weather"
) : ComponentBaseRoot<IThingHomeWeather>(
    context,
    attrs,
    defStyleAttr,
    componentName
) {
    /**
     * Uses only the context, attrs and defStyleAttr it is handed, so calling it through the
     * function reference during init touches no uninitialized wrapper state.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingHomeWeather =
        ThingComfortableSpaceNative(context, attrs, defStyleAttr)

    init {
        // Pairs the interface class IThingHomeWeather with the creator reference. Changing either
        // one alone would make the declared interface and the built native type disagree.
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThingHomeWeather::class,
            ::makeNativeImplCreator
        ).value
    }
}
