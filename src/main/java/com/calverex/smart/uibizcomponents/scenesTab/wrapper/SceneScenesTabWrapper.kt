/*
 * Wires a scenes-tab view to its native implementation. The init block passes ApiFacade the
 * context, attrComponentN, the IThingSceneScenesTab interface and references to both creator
 * methods, then installs the facade's value as the delegate. The creator that takes a style number
 * returns the V6 implementation for STYLE_6 and defers to the base class for any other number.
 */
package com.calverex.smart.uibizcomponents.scenesTab.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTab
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTabV6
import kotlin.jvm.JvmOverloads

class SceneScenesTabWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "sceneSceneTab",
) : ComponentBaseRoot<IThingSceneScenesTab>(context, attrs, defStyleAttr, componentName) {

    /**
     * This runs during construction, so the delegate is set before any caller can use the wrapper.
     * Both creators are passed as method references rather than called here, which leaves the
     * actual creation to ApiFacade.
     */
    init {
        setDelegate(
            ApiFacade(
                context,
                attrComponentN,
                IThingSceneScenesTab::class,
                ::makeNativeImplCreator,
                ::makeNativeImplCreatorV1
            ).value
        )
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingSceneScenesTab = ThingNativeSceneScenesTab(context)

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThingSceneScenesTab {
        // A null cmpSpecificNo, or any number other than STYLE_6's, reaches the else branch and
        // gets the base class's choice.
        return when (cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> ThingNativeSceneScenesTabV6(context)
            else -> super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }
}
