/*
 * Wraps the comfortable-space empty-state component behind IThingComfortableSpaceEmpty, passing
 * the constructor arguments and the default component name "weatherEmpty" to ComponentBaseRoot.
 * During construction, the init block gives an ApiFacade a reference to makeNativeImplCreator and
 * stores the facade's value in delegate. @JvmOverloads gives Java callers overloads that drop the
 * trailing defaulted parameters.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmptyNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty

/**
 * ComfortableSpaceEmpty UI impl wrapper
 *
 */
class ThingComfortableSpaceEmptyWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "weatherEmpty"
) : ComponentBaseRoot<IThingComfortableSpaceEmpty>(
    context,
    attrs,
    defStyleAttr,
    componentName
) {
    /**
     * Builds ThingComfortableSpaceEmptyNative from its parameters alone and reads no field of this
     * wrapper, so it can be called while this object is still being constructed.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingComfortableSpaceEmpty =
        ThingComfortableSpaceEmptyNative(context, attrs, defStyleAttr)

    init {
        // Runs once per instance, after the ComponentBaseRoot constructor has finished. Only the
        // facade's value is kept in delegate, not the facade itself.
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThingComfortableSpaceEmpty::class,
            ::makeNativeImplCreator
        ).value
    }
}
