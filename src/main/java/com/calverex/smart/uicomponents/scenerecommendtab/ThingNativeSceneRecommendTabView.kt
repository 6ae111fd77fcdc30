/*
 * Builds a scene recommendation tab from an inflated layout with an icon, a title, a content line
 * and a delete icon button, each field tagged with a SubComponent key. During construction the
 * child views are looked up first. Then bindSubView reads each field's key by reflection, combines
 * it with the component name into a theme id, registers a style config under that id with
 * UiConfigLoader and assigns the id to the view. applyContainer then styles the tab itself.
 * Callers fill the tab through the IThingSceneRecommendTab setters, which write straight to the
 * child views once construction has finished.
 */
package com.calverex.smart.uicomponents.scenerecommendtab

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.external.ReflectUtils
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab
import com.calverex.smart.uicomponents.scenerecommendtab.bean.ThingSceneRecommendTabFeatureBean
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingNativeSceneRecommendTabView : NativeCmpBaseContainer,IThingSceneRecommendTab {
    /**
     * bindSubView reads these keys back by property name as a string, so renaming a field means
     * changing the matching string there too.
     */
    @SubComponent(key = "A")
    private lateinit var mIvScenceIcon: ThingSimpleDraweeView
    @SubComponent(key = "B")
    private lateinit var mTVSceneTitle: ThingTextView
    @SubComponent(key = "C")
    private lateinit var mTvSceneContent: ThingTextView
    @SubComponent(key = "D")
    private lateinit var mTvSceneDelete: ThingTextView

    /**
     * This runs while the field is still null, so getFeature falls through to a new default bean
     * with iconfontStyle "default_iconfont". Property initializers run before the constructor
     * body, so bindSubView already sees this value.
     */
    private var mFeature: ThingSceneRecommendTabFeatureBean? = getFeature()

    constructor(context: Context) : this(context,null)
    constructor(
        context: Context,
        attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot true, the returned view is this container, so the children are found
        // under it. All four lateinit views must be assigned before bindSubView reads them, or
        // access throws UninitializedPropertyAccessException.
        LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_scene_recommend_tab,this,true).let { container->

            mIvScenceIcon = container.findViewById(R.id.iv_icon)
            mTVSceneTitle = container.findViewById(R.id.tv_title)
            mTvSceneContent =container.findViewById(R.id.tv_content)
            mTvSceneDelete = container.findViewById(R.id.tv_delete)

            bindSubView()
            applyContainer()
        }
    }
    /**
     * Styles the tab with the B3 background colour and a corner radius resolved from a theme token
     * expression.
     */
    private fun applyContainer() {
        setBackgroundColor(ThingColorUtils.getColor("@Color(B3)"))
        setCornerRadius(ThingDimenUtils.getCorner("@Corner(0.5T4.h+12)"))

    }
    /**
     * For each child, the theme id comes from "homeSceneRecommendTab" plus the field's annotation
     * key, for example key "B" for the title. A config is registered under that id before the id
     * is handed to the view. If the reflective lookup yields null, that child's block is skipped
     * and it gets no config or theme id.
     */
    private fun bindSubView() {
        //获取当前组件的名称
        val componentName = getComponentName()
        //使用反射获取对应的属性上注解定义的子组件key,其中A为当前子组件的key
        ReflectUtils.getSubComponentKey(this, "mIvScenceIcon")?.let {
            //获得decorate上同样key值为A的子组件id
            val id = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, it)
            val config = JSONObject()
            config.put("resize",2)
            UiConfigLoader.addConfig(id,config)
            mIvScenceIcon.setThemeId(id)
        }

        ReflectUtils.getSubComponentKey(this, "mTVSceneTitle")?.let {
            //获得decorate上同样key值为B的子组件id
            val id = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, it)
            val config = JSONObject()
            config.put("color","@Color(B3.N1)")
            config.put("font","T4-S")
            UiConfigLoader.addConfig(id,config)
            mTVSceneTitle.setThemeId(id)
        }
        ReflectUtils.getSubComponentKey(this, "mTvSceneContent")?.let {
            //获得decorate上同样key值为C的子组件id
            val id = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, it)
            val config = JSONObject()
            config.put("color","@Color(B3.N1)")
            config.put("font","T4-S")
            config.put("textOverflow",0)
            config.put("numberOfLines",1)

            UiConfigLoader.addConfig(id,config)
            mTvSceneContent.setThemeId(id)
        }
        ReflectUtils.getSubComponentKey(this, "mTvSceneDelete")?.let {
            //获得decorate上同样key值为D的子组件id
            val id = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, it)
            val config = JSONObject()
            config.put("color","@Color(B3.N6)")
            config.put("font","IC2")

            UiConfigLoader.addConfig(id,config)
            mTvSceneDelete.setThemeId(id)
            // Besides its theme, the delete button gets its glyph from the string resource, drawn
            // in mFeature's iconfont style, which is the default bean set during field
            // initialization.
            mTvSceneDelete.setIconfont(mFeature?.iconfontStyle,context.getString(R.string.tyuibiz_home_btn_delete_IC2_N6))
        }
    }

    override fun getComponentName(): String {
        return "homeSceneRecommendTab"
    }

    /**
     * Returns the stored feature if one exists, otherwise a new default. When the field is null,
     * each call builds a fresh bean, and only the mFeature initializer keeps it.
     */
    override fun getFeature(): ThingSceneRecommendTabFeatureBean {
        //如果不需要设置特性配置，则mFeature为null，创建默认的配置
        return mFeature?: ThingSceneRecommendTabFeatureBean().apply {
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
        mIvScenceIcon.setImageURI(uri,null)
    }

    /**
     * Reuses the view's current hierarchy if present, or builds a default one from resources. It
     * then sets the placeholder and assigns the hierarchy back so that a newly built one takes
     * effect.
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
