/*
 * Wraps the home weather empty-state component behind IThingHomeWeatherEmpty, with the default
 * component name "weatherOriginEmpty". The constructor forwards everything to ComponentBaseRoot.
 * The init block then builds an ApiFacade from the context, attrComponentN, the interface class
 * and makeNativeImplCreator, and keeps its value as delegate.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherEmptyNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty

/**
 * HomeWeatherEmpty UI impl wrapper
 *
 */
class ThingHomeWeatherEmptyWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "weatherOriginEmpty"
) : ComponentBaseRoot<IThingHomeWeatherEmpty>(context, attrs, defStyleAttr, componentName) {
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingHomeWeatherEmpty {
        // A new ThingHomeWeatherEmptyNative is made on each call, and nothing is cached here.
        return ThingHomeWeatherEmptyNative(context, attrs, defStyleAttr)
    }

    init {
        // This assignment happens in init, after the superclass constructor, so any superclass
        // code that runs during its own construction still sees delegate as the superclass left
        // it.
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThingHomeWeatherEmpty::class,
            ::makeNativeImplCreator
        ).value
    }
}
