/*
 * Renders a home scene tab as a rounded container that holds only a text title. The constructor
 * inflates the layout, finds the title, runs bindSubView and then sets the corner radius.
 * bindSubView registers inline title styling in UiConfigLoader under a theme id assembled from the
 * component name and the title's sub-component key, then applies that id to the title. Background
 * changes are dropped when the feature bean turns the background color off, and the icon methods
 * do nothing.
 */
package com.calverex.smart.uibizcomponents.scenestab

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.external.ReflectUtils
import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

/**
 * 首页场景tab
 */
class ThingNativeScenesTabItemView : NativeCmpBaseContainer, IScenesTabItemView {

    /**
     * While this initializer runs the field is still null, so reading feature calls the getFeature
     * override below, which returns a new default bean; this field then keeps that instance.
     */
    private var mFeatureBean: ScenesTabItemFeatureBean? = feature

    /**
     * Key "B" is read back by bindSubView, through ReflectUtils with the field name "mSceneTitle",
     * to build the title's theme id.
     */
    @SubComponent(key = "B")
    private var mSceneTitle: ThingTextView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * The layout must be inflated before tv_title is looked up, and bindSubView runs after that
     * lookup so the theme goes onto the inflated title rather than onto a fallback view.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_home_scene_tab, this, true)
        mSceneTitle = contentView.findViewById(R.id.tv_title)
        bindSubView()
        applyContainer()
    }

    private fun applyContainer() {
        setCornerRadius(ThingDimenUtils.getCorner("@Corner(0.5T4.h+12)"))
    }

    private fun bindSubView() {
        // If the layout has no tv_title, a new ThingTextView is created here; it is not added to
        // this view, but it keeps the later non-null assertions from throwing.
        mSceneTitle = mSceneTitle ?: ThingTextView(context)
        // Styling is registered only when a sub-component key comes back; otherwise the title
        // keeps its layout styling.
        ReflectUtils.getSubComponentKey(this, "mSceneTitle")?.also {
            val assemableThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, it)
            // White, single-line default styling for the title, added to UiConfigLoader under the
            // assembled id before setThemeId is called with that same id.
            val config = JSONObject().apply {
                put("color", "#FFFFFF")
                put("font", "T4-S")
                put("textAlign", 1)
                put("textOverflow", 0)
                put("numberOfLines", 1)
            }
            UiConfigLoader.addConfig(assemableThemeId, config)
            mSceneTitle!!.setThemeId(assemableThemeId)
        }
    }

    /**
     * bindSubView reads this name during construction, so it returns a constant instead of
     * depending on instance state.
     */
    override fun getComponentName(): String {
        return "homeSceneTab"
    }

    /**
     * A fresh default bean (padding P3, background shown) is built on each call while mFeatureBean
     * is null.
     */
    override fun getFeature(): ScenesTabItemFeatureBean {
        return mFeatureBean ?: ScenesTabItemFeatureBean().apply {
            padding = "P3"
            isShowBgColor = true
        }
    }

    override fun getSceneTextView(): ThingTextView? = mSceneTitle

    override fun setBackground(background: Drawable?) {
        // Background drawables are ignored when the feature disables the background color.
        if(feature.isShowBgColor.not()) {
            return
        }
        super.setBackground(background)
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        // Same check as setBackground, so both ways of setting a background obey the feature flag.
        if(feature.isShowBgColor.not()) {
            return
        }
        super.setBackgroundColor(color)
    }

    /**
     * This layout has no icon, so callers must handle a null icon view.
     */
    override fun getSceneIcon(): ThingSimpleDraweeView? = null

    /**
     * With no icon view, the URI is ignored.
     */
    override fun setIconImageURI(uri: Uri?) = Unit

    override fun setContent(content: String?) {
        // mSceneTitle is non-null after bindSubView, so this assertion holds once construction
        // ends.
        mSceneTitle!!.text = content
    }

    override fun setSceneIconColorFilter(@ColorInt color: Int) = Unit

}
