/*
 * Renders the style-6 home scene tab: a flat, rounded container with a title and an icon image.
 * The constructor inflates the v6 layout, looks up both views and applies the corner radius with
 * zero elevation. No theme config is registered for the title here, so it keeps the layout's
 * styling. Background setters are gated on the feature bean's flag, and the default bean uses
 * padding P4.
 */
package com.calverex.smart.uibizcomponents.scenestab

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

/**
 * 首页场景tab
 */
class ThingNativeScenesTabItemViewV6 : NativeCmpBaseContainer, IScenesTabItemView {

    /**
     * While this initializer runs the field is still null, so feature goes through the getFeature
     * override and this field stores the default bean it returns.
     */
    private var mFeatureBean: ScenesTabItemFeatureBean? = feature

    private var mSceneTitle: ThingTextView? = null

    /**
     * Filled from img_sdv_icon; it stays null if the layout lacks that id.
     */
    private var mIvSceneIcon: ThingSimpleDraweeView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * Both lookups need the inflated layout, and applyContainer runs last, on the fully built
     * view.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_home_scene_tab_v6, this, true)
        mSceneTitle = contentView.findViewById(R.id.tv_title)
        mIvSceneIcon = contentView.findViewById(R.id.img_sdv_icon)
        applyContainer()
    }

    private fun applyContainer() {
        // The corner radius comes from a theme dimension, and zero elevation removes the card
        // shadow.
        setCornerRadius(DimenType.C3_1)
        setCardElevation(0f)
    }

    override fun getComponentName(): String {
        return "homeSceneTab"
    }

    /**
     * Used while mFeatureBean is null; each such call builds a new bean with padding P4 and the
     * background shown.
     */
    override fun getFeature(): ScenesTabItemFeatureBean {
        return mFeatureBean ?: ScenesTabItemFeatureBean().apply {
            padding = "P4"
            isShowBgColor = true
        }
    }

    override fun getSceneIcon(): ThingSimpleDraweeView? = mIvSceneIcon

    override fun getSceneTextView(): ThingTextView? = mSceneTitle

    override fun setBackground(background: Drawable?) {
        // Drawables are ignored when the feature bean hides the background color.
        if(feature.isShowBgColor.not()) {
            return
        }
        super.setBackground(background)
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        // Color changes follow the same flag check as setBackground.
        if(feature.isShowBgColor.not()) {
            return
        }
        super.setBackgroundColor(color)
    }

    override fun setIconImageURI(uri: Uri?) {
        // A safe call, so the URI is silently dropped when no icon view was found.
        mIvSceneIcon?.setImageURI(uri)
    }

    override fun setContent(content: String?) {
        // Unlike the other tab view, there is no fallback title view, so this throws if the v6
        // layout lacks tv_title.
        mSceneTitle!!.text = content
    }

    /**
     * The icon's color filter is ignored; icon colors come only from the image itself.
     */
    override fun setSceneIconColorFilter(@ColorInt color: Int) = Unit

}
