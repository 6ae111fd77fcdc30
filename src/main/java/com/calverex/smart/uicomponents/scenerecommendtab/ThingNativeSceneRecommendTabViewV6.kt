/*
 * Builds the same scene recommendation tab as ThingNativeSceneRecommendTabView, with the same
 * IThingSceneRecommendTab setters, but from the v6 layout and without theme-config binding. The
 * constructor looks up the icon, title, content and delete views, gives the delete view its
 * iconfont glyph, then styles the container. No SubComponent keys exist and nothing is registered
 * with UiConfigLoader, so the children are styled only by the layout and the iconfont call. The
 * setters write directly to the child views and are usable once construction has finished.
 */
package com.calverex.smart.uicomponents.scenerecommendtab

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab
import com.calverex.smart.uicomponents.scenerecommendtab.bean.ThingSceneRecommendTabFeatureBean
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingNativeSceneRecommendTabViewV6 : NativeCmpBaseContainer, IThingSceneRecommendTab {

    /**
     * Initialized while still null, so getFeature returns a new default bean with iconfontStyle
     * "default_iconfont". This happens before the constructor body runs.
     */
    private var mFeature: ThingSceneRecommendTabFeatureBean? = getFeature()
    private lateinit var mIvScenceIcon: ThingSimpleDraweeView
    private lateinit var mTVSceneTitle: ThingTextView
    private lateinit var mTvSceneContent: ThingTextView
    private lateinit var mTvSceneDelete: ThingTextView

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot true, the container is this view. Every lateinit child must be
        // assigned here, because the setters would otherwise throw
        // UninitializedPropertyAccessException.
        LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_scene_recommend_tab_v6, this, true)
            .let { container ->
                mIvScenceIcon = container.findViewById(R.id.iv_icon)
                mTVSceneTitle = container.findViewById(R.id.tv_title)
                mTvSceneContent = container.findViewById(R.id.tv_content)
                mTvSceneDelete = container.findViewById(R.id.tv_delete)
                // Relies on mFeature being set already. Property initialization has run by now, so
                // the style is the default bean's.
                mTvSceneDelete.setIconfont(
                    mFeature?.iconfontStyle,
                    context.getString(R.string.tyuibiz_home_btn_delete_IC2_N6)
                )
                applyContainer()
            }


    }

    /**
     * Uses the B3 background colour, the DimenType.C3_1 corner constant and zero card elevation,
     * so the tab casts no shadow.
     */
    private fun applyContainer() {
        setBackgroundColor(ThingColorUtils.getColor("@Color(B3)"))
        setCornerRadius(DimenType.C3_1)
        cardElevation = 0F
    }

    override fun getComponentName(): String {
        return "homeSceneRecommendTab"
    }

    /**
     * Returns the stored feature, or a fresh default each time the field is null. Only the
     * mFeature initializer stores the result.
     */
    override fun getFeature(): ThingSceneRecommendTabFeatureBean {
        //如果不需要设置特性配置，则mFeature为null，创建默认的配置
        return mFeature ?: ThingSceneRecommendTabFeatureBean().apply {
            iconfontStyle = "default_iconfont"
        }
    }

    override fun setScenceDeleteOnClickListener(listener: View.OnClickListener) {
        mTvSceneDelete.setOnClickListener(listener)
    }

    override fun setSceneContent(content: String) {
        mTvSceneContent.text = content
    }

    override fun setSceneIconImageURI(uri: Uri) {
        mIvScenceIcon.setImageURI(uri, null)
    }

    /**
     * Reuses the existing hierarchy or builds a default one, then sets it back so the placeholder
     * applies either way.
     */
    override fun setSceneIconPlaceholder(drawable: Drawable) {
        mIvScenceIcon.apply {
            val hierarchy = hierarchy ?: GenericDraweeHierarchyBuilder(resources).build()
            hierarchy.setPlaceholderImage(drawable)
            setHierarchy(hierarchy)
        }
    }

    override fun setSceneTitle(title: String) {
        mTVSceneTitle.text = title
    }

}
