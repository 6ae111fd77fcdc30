/*
 * Hosts a one-click item view whose implementation is chosen at inflation time and stored in
 * delegate. The init block first reads the item type from XML attributes, then asks ApiFacade to
 * build the delegate from the two creator methods below, and finally hands the type to the
 * delegate only when it supports the V6 interface.
 */
package com.calverex.smart.uibizcomponents.oneClickGo.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemView2
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6

class OneClickGoItemViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "sceneOneClick"
) : ComponentBaseRoot<IOneClickGoItemView>(context, attrs, defStyleAttr, componentName) {

    /**
     * Set once in init from manual_item_type, defaulting to the ui_biz_scene_list integer resource
     * when the attribute is absent.
     */
    val type: Int

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.OneClickGoItemViewWrapper)
        type = typedArray.getInteger(
            R.styleable.OneClickGoItemViewWrapper_manual_item_type,
            context.resources.getInteger(R.integer.ui_biz_scene_list)
        )
        typedArray.recycle()
        // Only a delegate that also implements IOneClickGoItemViewV6 receives the item type
        // afterwards; any other delegate never sees it.
        delegate = ApiFacade(
            context,
            getAttrComponentN(),
            IOneClickGoItemView::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        ).value
        (delegate as? IOneClickGoItemViewV6)?.setItemType(type)
    }

    /**
     * Plain creator; attrs and defStyleAttr are accepted but not passed to the view.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): IOneClickGoItemView = ThingNativeOneClickGoItemView2(context)

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?,
    ): IOneClickGoItemView {
        // Style number 6 yields the V6 view built from context alone; any other number, including
        // null, is left to the base class.
        if (cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no) {
            return ThingNativeOneClickGoItemViewV6(
                context
            )
        }
        return super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
    }
}
