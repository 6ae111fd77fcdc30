/*
 * Builds the scene navigation view by picking a native IThingSceneNav implementation and
 * installing it as the delegate of ComponentBaseRoot. The init block gives ApiFacade the interface
 * class, attrComponentN and both factory overrides as method references, then passes the facade's
 * value to setDelegate. The versioned factory turns style number 6 into the V6 view and hands
 * every other number to the base implementation.
 */
package com.calverex.smart.uibizcomponents.scenesnav.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.scenesnav.ThingNativeSceneNav
import com.calverex.smart.uibizcomponents.scenesnav.ThingNativeSceneNavV6

/**
 * cmpName defaults to "sceneNav" and is passed to the base root, alongside the Android view
 * constructor arguments.
 */
class SceneNavWrapper @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    cmpName: String = "sceneNav",
): ComponentBaseRoot<IThingSceneNav>(context, attributeSet, defStyleAttr, cmpName){
    init {
        // The delegate is set once, during construction, so calls through the interface reach
        // whichever implementation ApiFacade's value holds.
        setDelegate(
            ApiFacade<IThingSceneNav>(
                context,
                attrComponentN,
                IThingSceneNav::class,
                ::makeNativeImplCreator,
                ::makeNativeImplCreatorV1
            ).value
        )
    }

    /**
     * Unversioned factory; it ignores the attribute set and style attribute and builds the plain
     * native view from the context alone.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
    ): IThingSceneNav = ThingNativeSceneNav(context)

    override fun makeNativeImplCreatorV1(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        thingCmpSpecificNo: Int?,
    ): IThingSceneNav {
        // Example: STYLE_6.no returns ThingNativeSceneNavV6, while null or any other number falls
        // through to super, so only style 6 is handled here.
        return when(thingCmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> ThingNativeSceneNavV6(context)
            else -> super.makeNativeImplCreatorV1(context, attributeSet, defStyleAttr, thingCmpSpecificNo)
        }
    }

}
