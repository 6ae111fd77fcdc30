/*
 * Native scene navigation bar: a container that inflates a layout holding a home-name text and a
 * drop-down arrow icon, and serves IThingSceneNav from them. Init builds the feature bean first,
 * then inflates the layout, binds both views and applies the bean's iconfont style to the arrow.
 * The name setter and getter pass straight through to the name view and do nothing while it is
 * null. bindSubView registers extra theme configs for each sub-component, under theme ids built
 * from the component name and a key looked up by property name.
 */
package com.calverex.smart.uibizcomponents.scenesnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.external.ReflectUtils
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils
import com.calverex.smart.widget.ThingTextView

/**
 * Native impl.
 *
 */
class ThingNativeSceneNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneNav {

    /**
     * This is nullable because findViewById returns null when the layout lacks the id. Only this
     * class can reassign it, through init and bindSubView.
     */
    @SubComponent(key = "A")
    var homeNameView: ThingTextView? = null
        private set

    @SubComponent(key = "B")
    var arrowIconView: ThingTextView? = null
        private set

    private var mFeature: SceneNavFeatureBean? = null

    /**
     * mFeature must be set before the arrow lookup, because setIconfont reads its iconfontStyle.
     * If the feature were left unset, that style would arrive as null.
     */
    init {
        mFeature = getFeature()
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_scene_nav, this, true)

        homeNameView = rootView.findViewById(R.id.tv_name)
        // If tv_icon is missing, apply is skipped and arrowIconView stays null.
        arrowIconView = rootView.findViewById<ThingTextView?>(R.id.tv_icon)?.apply {
            setIconfont(mFeature?.iconfontStyle, "input_arrow_down_IC3_N4")
        }
    }

    private fun bindSubView() {
        val fullComponentName = componentName

        // Falls back to a new ThingTextView that is not added to this layout, so the theme still
        // has a target when tv_name was missing.
        homeNameView = homeNameView ?: ThingTextView(context)
        // The property name is passed as a string, so this string has to be updated whenever the
        // property is renamed.
        val nameKey = ReflectUtils.getSubComponentKey(this, "homeNameView")
        // With no key, nothing is registered and the view's theme is left unchanged.
        nameKey?.let { key ->
            val themeId = BaseUiComponentExtraUtils.getAssemableThemeId(fullComponentName, key)
            val extraConfig = JSONObject()
                .apply {
                    put("color", "@Color(B1.N3)")
                    put("font", "T7-R")
                    put("textOverflow", 0)
                    put("numberOfLines", 1)
                }
            UiConfigLoader.addConfig(themeId, extraConfig)
            // The !! cannot fail here: the fallback above made homeNameView non-null, and only
            // this class assigns it.
            homeNameView!!.themeId = themeId
        }

        arrowIconView = arrowIconView ?: ThingTextView(context)
        val iconKey = ReflectUtils.getSubComponentKey(this, "arrowIconView")
        iconKey?.let { key ->
            val themeId = BaseUiComponentExtraUtils.getAssemableThemeId(fullComponentName, key)
            val extraConfig = JSONObject()
                .apply {
                    put("color", "@Color(B1.N4)")
                    put("font", "IC2-R")
                }
            UiConfigLoader.addConfig(themeId, extraConfig)
        }
    }

    override fun setHomeName(value: CharSequence?) {
        homeNameView?.text = value
    }

    override fun getHomeName(): CharSequence? {
        return homeNameView?.text
    }

    override fun obtainHomeNameView(): ThingTextView? {
        return homeNameView
    }

    override fun obtainFeatureBean(): SceneNavFeatureBean? {
        return mFeature
    }

    /**
     * Returns a constant instead of a constructor argument, so every instance reports the same
     * name.
     */
    override fun getComponentName(): String {
        return "sceneNav"
    }

    /**
     * The defaults are built in code rather than loaded. The iconfont style set here is the one
     * init applies to the arrow.
     */
    private fun getFeature(): SceneNavFeatureBean {
        return SceneNavFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            backgroundColorStr = "@Color(B1)"
        }
    }
}
