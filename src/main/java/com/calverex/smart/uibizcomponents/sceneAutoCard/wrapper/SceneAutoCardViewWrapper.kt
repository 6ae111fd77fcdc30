/*
 * Hosts a scene automation card whose implementation is picked through ApiFacade.
 * makeNativeImplCreator supplies the default native view, while makeNativeImplCreatorV1 returns
 * the V6 view for style STYLE_6 and defers to the base class otherwise. Construction first reads
 * the item type from XML, then builds the delegate. If the delegate is a V6 view, it then copies
 * the type into it.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6

class SceneAutoCardViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "sceneAuto"
) : ComponentBaseRoot<ISceneAutoCardView>(context, attrs, defStyleAttr, componentName) {

    /**
     * Read once from the auto_item_type attribute, falling back to the ui_biz_auto_list integer
     * resource when the attribute is absent.
     */
    val type: Int

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): ISceneAutoCardView {
        return ThingNativeSceneAutoCardView(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): ISceneAutoCardView {
        return if (cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no) {
            ThingNativeSceneAutoCardViewV6(context)
        } else{
            super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }

    }

    init {
        // 从xml取
        type = run {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SceneAutoCardViewWrapper
            )

            val itemType = typedArray.getInteger(
                R.styleable.SceneAutoCardViewWrapper_auto_item_type,
                context.resources.getInteger(R.integer.ui_biz_auto_list)
            )

            // The TypedArray is recycled only after the value has been read, so nothing reads from
            // it once it has been released.
            typedArray.recycle()
            itemType
        }
        val componentN = attrComponentN
        delegate = ApiFacade(
            context = context,
            componentName = componentN,
            iTargetClazz = ISceneAutoCardView::class,
            ::makeNativeImplCreator,
            nativeImplCreatorV1 = ::makeNativeImplCreatorV1,
        ).value
        // Only V6 delegates declare itemType, so only they receive the XML type. Any other
        // delegate never sees it.
        if (delegate is ISceneAutoCardViewV6){
            (delegate as ISceneAutoCardViewV6).apply {
                this.itemType = this@SceneAutoCardViewWrapper.type
            }
        }
    }
}
