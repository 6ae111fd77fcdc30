/*
 * Root home nav view that picks its native container through ApiFacade and keeps the result as
 * delegate. Both creator functions are passed to the facade. The V1 creator maps style 6 to
 * ThingHomeNavNative2 and sends any other style to ThingHomeNavNative.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer

class UHomeNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<IHomeNavContainer>(context, attrs, defStyleAttr, "homeNav") {
    init {
        // Assigned in init, so delegate is set before the constructor returns.
        delegate = ApiFacade(
            context, attrComponentN, IHomeNavContainer::class,
            ::makeNativeImplCreator, ::makeNativeImplCreatorV1,
        ).value
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): IHomeNavContainer {
        // Only the context is passed on, so attrs and defStyleAttr given to this creator do not
        // reach the native view.
        return ThingHomeNavNative(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?,
    ): IHomeNavContainer {
        // Style 6 uses the second nav layout; every other style falls back to the default one
        return when (cmpSpecificNo) {
            // A null cmpSpecificNo matches no style and takes the else branch.
            UiBizComponentsStyle.STYLE_6.no -> ThingHomeNavNative2(context)
            else -> makeNativeImplCreator(context, attrs, defStyleAttr)
        }
    }
}
