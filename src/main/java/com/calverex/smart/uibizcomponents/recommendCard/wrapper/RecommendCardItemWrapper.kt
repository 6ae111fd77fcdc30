/*
 * Wraps a recommend-card item view under the component name "sceneRecommend" by default.
 * Construction builds an ApiFacade for IRecommendCardItemView and stores its value as the
 * delegate. The facade is handed makeNativeImplCreator as the native factory.
 */
package com.calverex.smart.uibizcomponents.recommendCard.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.recommendCard.ThingNativeRecommendCardItemView
import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView

class RecommendCardItemWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "sceneRecommend"
) : ComponentBaseRoot<IRecommendCardItemView>(context, attrs, defStyleAttr, componentName) {

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IRecommendCardItemView {
        // The attrs and defStyleAttr arguments are ignored, so the native view is built from the
        // context alone.
        return ThingNativeRecommendCardItemView(context)
    }

    init {
        val componentN = attrComponentN
        delegate = ApiFacade(
            context = context,
            componentName = componentN,
            iTargetClazz = IRecommendCardItemView::class,
            ::makeNativeImplCreator,
        ).value
    }
}
