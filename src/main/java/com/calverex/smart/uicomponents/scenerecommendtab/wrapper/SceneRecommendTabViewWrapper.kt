/*
 * Hosts the scene recommendation tab as a component root that forwards its calls to a concrete
 * view chosen at construction. The init block hands this component's name and both factory methods
 * to ApiFacade, then installs the facade's value as the delegate through setDelegate. The V1
 * factory picks ThingNativeSceneRecommendTabViewV6 for the STYLE_6 number and otherwise defers to
 * the base class, while the plain factory returns ThingNativeSceneRecommendTabView.
 */
package com.calverex.smart.uicomponents.scenerecommendtab.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabView
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabViewV6
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab

/**
 * 场景推荐
 */
class SceneRecommendTabViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "homeSceneRecommendTab"
) :
    ComponentBaseRoot<IThingSceneRecommendTab>(context, attrs, defStyleAttr, componentName) {

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingSceneRecommendTab {
        // Only the context reaches the view; attrs and defStyleAttr are not passed on.
        return ThingNativeSceneRecommendTabView(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThingSceneRecommendTab {
        return when(cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> ThingNativeSceneRecommendTabViewV6(context)
            else -> super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }


    init {

        // These are bound function references, so the facade receives the overrides in this class
        // rather than the base versions.
        val facade = ApiFacade(
            context,
            this.attrComponentN,
            IThingSceneRecommendTab::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        ).value
        setDelegate(facade)
    }
}
