/*
 * V6 variant of the scene navigation bar. It inflates its own v6 layout, binds the home-name text
 * and an image-based arrow, and answers the same IThingSceneNav calls as the native version. The
 * feature bean is built in init with fixed defaults and is only handed out through
 * obtainFeatureBean. Unlike the non-V6 class, nothing here applies the bean's iconfont style to a
 * view.
 */
package com.calverex.smart.uibizcomponents.scenesnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * Native impl.
 *
 */
class ThingNativeSceneNavV6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeCmpBaseContainer(context, attrs, defStyleAttr),
    IThingSceneNav {

    var homeNameView: ThingTextView? = null
        private set
    /**
     * This is an image view rather than text, so it receives no iconfont, and no override in this
     * class returns it.
     */
    var arrowIconView: ThingImageView? = null
        private set

    private var mFeature: SceneNavFeatureBean? = null

    init {
        mFeature = getFeature()

        val rootView =
            LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_scene_nav_v6, this, true)

        homeNameView = rootView.findViewById(R.id.tv_name)
        // Either lookup returns null if the v6 layout lacks that id. In that case the name
        // accessors do nothing and getHomeName returns null.
        arrowIconView = rootView.findViewById(R.id.iv_icon)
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

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    private fun getFeature(): SceneNavFeatureBean {
        return SceneNavFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            backgroundColorStr = "@Color(B1)"
        }
    }

    /**
     * Kept as a const in the companion object, so it can be read without an instance. It has the
     * same value that the non-V6 class returns as a literal.
     */
    companion object {
        const val COMPONENT_NAME = "sceneNav"
    }
}
