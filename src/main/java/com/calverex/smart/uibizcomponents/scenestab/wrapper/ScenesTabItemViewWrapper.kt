/*
 * Builds a scenes-tab item view whose behaviour comes from a delegate implementing
 * IScenesTabItemView. In init, ApiFacade receives the component attribute, the interface type and
 * the two creator methods below as references, and its value becomes the delegate.
 */
package com.calverex.smart.uibizcomponents.scenestab.wrapper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView
import com.calverex.smart.uibizcomponents.scenestab.ThingNativeScenesTabItemView
import com.calverex.smart.uibizcomponents.scenestab.ThingNativeScenesTabItemViewV6

class ScenesTabItemViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, componentName: String = "homeSceneTab"
) : ComponentBaseRoot<IScenesTabItemView>(context, attrs, defStyleAttr, componentName) {
    init {
        // The creators are passed as bound references, so they do not run here; whether and when
        // either runs is left to ApiFacade.
        setDelegate(
            ApiFacade(
                context, attrComponentN, IScenesTabItemView::class, this::makeNativeImplCreator, this::makeNativeImplCreatorV1
            ).value
        )
    }

    override fun makeNativeImplCreator(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ): IScenesTabItemView {
        // Only the context is used; attrs and defStyleAttr are ignored.
        return ThingNativeScenesTabItemView(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?
    ): IScenesTabItemView {
        // cmpSpecificNo picks the variant: a value equal to STYLE_6.no yields the V6 view, and any
        // other value, null included, falls through to the base class creator.
        return when (cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> ThingNativeScenesTabItemViewV6(context)
            else -> super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }
}
