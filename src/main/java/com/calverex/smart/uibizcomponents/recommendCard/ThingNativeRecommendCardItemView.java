/*
 * Builds a dark card for the "sceneRecommend" component with a background image, a title, a
 * top-right add icon and a hot-count line. All setup runs once from the constructor. A full-size
 * image view is added first, then the layout is inflated on top of it. After that the three text
 * views are found and a theme config is registered for each annotated sub-component key. Last, the
 * container is styled and the default add icon is set. Most setters ignore null views or empty
 * input. In dark mode a background image and the container background are drawn at reduced alpha.
 */
package com.calverex.smart.uibizcomponents.recommendCard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer;
import com.calverex.smart.uibizcomponents.external.ReflectUtils;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView;
import com.calverex.smart.uibizcomponents.recommendCard.bean.RecommendCardItemFeatureBean;
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingNativeRecommendCardItemView extends NativeCmpBaseContainer implements IRecommendCardItemView {
  /**
   * 推荐场景
   */
  public static final String COMPONENT_NAME = "sceneRecommend";

  /**
   * Stores the application context rather than the context passed in; setTypeFace uses it to get
   * the TypefaceManager.
   */
  private final Context mContext;

  public ThingSimpleDraweeView mIvBackground;

  @SubComponent(key = "A")
  public ThingTextView tvSceneTitle;

  @SubComponent(key = "B")
  public ThingTextView tvSceneAdd;

  @SubComponent(key = "C")
  public ThingTextView tvSceneLook;

  private RecommendCardItemFeatureBean mFeature;

  public ThingNativeRecommendCardItemView(@NotNull Context context) {
    this(context, null);
  }

  public ThingNativeRecommendCardItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ThingNativeRecommendCardItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context.getApplicationContext();
    initView();
  }

  @NonNull
  @Override
  public String getComponentName() {
    return COMPONENT_NAME;
  }

  private void initView() {
    mFeature = getFeature();
    if (null == mIvBackground) {
      mIvBackground = new ThingSimpleDraweeView(getContext());
      mIvBackground.setCornerRadius(getRadius());
      // Added before the layout is inflated, so the image is the bottom child and is drawn behind
      // the text views.
      this.addView(mIvBackground, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // With attachToRoot set to true, the returned view is this container, so the lookups below
    // search the inflated children.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.thing_ui_biz_scene_recommend_card, this, true);

    tvSceneTitle = rootView.findViewById(R.id.tv_title);
    tvSceneAdd = rootView.findViewById(R.id.tv_add_scene);
    tvSceneLook = rootView.findViewById(R.id.tv_lock);

    // bindSubView creates a blank ThingTextView only where a lookup found nothing. setRightTopIcon
    // must come last because it needs both mFeature and tvSceneAdd.
    bindSubView();
    applyContainer();
    applyLayout();

    setRightTopIcon("smart_card_add_IC4_N1");
  }

  private void applyLayout() {
  }

  private void applyContainer() {
    this.setBackgroundColor(ThingColorUtils.getColor("#1A1A1A"));
    this.setCornerRadius(DimenType.C3_1);
    // Zero elevation removes the card shadow.
    this.setCardElevation(0f);
  }

  private void bindSubView() {
    String componentName = getComponentName();
    if (null == tvSceneTitle) {
      tvSceneTitle = new ThingTextView(getContext());
    }
    {
      // If no key comes back for the field, the title keeps the styling from its layout.
      String subComponentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvSceneTitle");
      if (null != subComponentKey) {
        String iconfontThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, subComponentKey);
        JSONObject config = new JSONObject();
        config.put("color", "#FFFFFF");
        config.put("font", "T7-S");
        // The title is limited to three lines.
        config.put("textOverflow", 0);
        config.put("numberOfLines", 3);
        config.put("lineSpace", "T7.p");
        UiConfigLoader.addConfig(iconfontThemeId, config);
        tvSceneTitle.setThemeId(iconfontThemeId);
      }
    }

    if (null == tvSceneAdd) {
      tvSceneAdd = new ThingTextView(getContext());
    }
    {
      String subComponentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvSceneAdd");
      if (null != subComponentKey) {
        String iconfontThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, subComponentKey);
        JSONObject config = new JSONObject();
        config.put("color", "#FFFFFF");
        config.put("font", "IC4");
        UiConfigLoader.addConfig(iconfontThemeId, config);
      }
    }

    if (null == tvSceneLook) {
      tvSceneLook = new ThingTextView(getContext());
    }
    {
      String subComponentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvSceneLook");
      if (null != subComponentKey) {
        String iconfontThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, subComponentKey);
        JSONObject config = new JSONObject();
        config.put("color", "#B2FFFFFF");
        config.put("font", "T4-R");
        UiConfigLoader.addConfig(iconfontThemeId, config);
      }
    }
  }

  @Nullable
  private String getIconfontStyle() {
    if (null != mFeature) {
      return mFeature.getIconfontStyle();
    }
    return null;
  }

  @Override
  public ThingSimpleDraweeView obtainBackground() {
    return mIvBackground;
  }

  @Override
  public RecommendCardItemFeatureBean getFeature() {
    // While mFeature is null, this returns a new default bean each time without storing it.
    // initView stores the first one, with a style of "default_iconfont", a min width of 300 and a
    // pad min width of 343.
    RecommendCardItemFeatureBean featureBean = this.mFeature;
    if (featureBean == null) {
      featureBean = new RecommendCardItemFeatureBean();
      featureBean.setIconfontStyle("default_iconfont");
      featureBean.setMinWidth(300);
      featureBean.setPadMinWidth(343);
    }
    return featureBean;
  }

  @Override
  public void setRightTopIcon(String iconfont) {
    // A null or empty iconfont name is ignored, so the icon shown before stays.
    if (null != mFeature && null != tvSceneAdd && !TextUtils.isEmpty(iconfont)) {
      tvSceneAdd.setGravity(Gravity.CENTER);
      ThingIconfontTextViewUtils.setIconfont(tvSceneAdd, getIconfontStyle(), iconfont);
    }
  }

  @Override
  public void setTitle(String title) {
    // An empty title is ignored, so this cannot clear the text.
    if (tvSceneTitle != null && !TextUtils.isEmpty(title)) {
      tvSceneTitle.setText(title);
    }
  }

  @Override
  @Deprecated
  public void setSceneLookIconFont(String iconfont) {
    if (null != mFeature && null != tvSceneLook && !TextUtils.isEmpty(iconfont)) {
      setTypeFace(tvSceneLook, iconfont);
    }
  }

  @Override
  public void setHotCount(String count) {
    // Writes the fire glyph, a space and the count into tvSceneLook, e.g. count "12" gives the
    // glyph followed by " 12". An empty count still shows the glyph and the space.
    String iconFont = "smart_card_fire_IC1_N3";
    String iconfontValue = TypefaceManager.instance(getContext()).getIconfontValue(getIconfontStyle(), iconFont);
    // The typeface is applied only when the style resolves to one; otherwise the text keeps its
    // current typeface.
    Typeface typeface = TypefaceManager.instance(getContext()).getTypeface(getIconfontStyle());
    if (null != typeface) {
      this.tvSceneLook.setTypeface(typeface);
    }
    this.tvSceneLook.setText(iconfontValue + " " + count);
  }


  @Override
  public void setBackgroundImageURI(String imageUrl) {
    if (mIvBackground != null) {
      mIvBackground.setImageURI(imageUrl);
      // Alpha is changed only in dark mode; in light mode the current alpha is left as it is.
      if (isDarkMode())
        setAlphaFeature();
    }
  }

  private void setTypeFace(ThingTextView target, String symbol) {
    Typeface typeface = TypefaceManager.Companion.instance(mContext).getTypeface(mFeature.getIconfontStyle());
    if (null != typeface) {
      target.setTypeface(typeface);
    }
    target.setText(symbol);
  }

  @Override
  public void setRightTopIconColor(@ColorInt int color) {
    if (tvSceneAdd != null) {
      tvSceneAdd.setTextColor(color);
    }
  }

  @Override
  public void setSceneLookIconFontColor(@ColorInt int color) {
    if (tvSceneLook != null) {
      tvSceneLook.setTextColor(color);
    }
  }

  @Override
  public void setRightTopIconClickListener(View.OnClickListener listener) {
    // A null listener is ignored, so this cannot remove a listener that is already set.
    if (listener != null && tvSceneAdd != null) {
      tvSceneAdd.setOnClickListener(listener);
    }
  }

  // App UI mode: 1 is dark, 3 follows the system, anything else is light
  private boolean isDarkMode() {
    switch (ThingTheme.INSTANCE.getAppUiMode()) {
      case 1:
        return true;
      case 3:
        return NightModeUtil.INSTANCE.isSystemNightYesMode();
      default:
        return false;
    }
  }

  private void setAlphaFeature() {
    if (mIvBackground != null) {
      // 255 * 0.7 = 178.5, and the int cast truncates it to 178.
      mIvBackground.setImageAlpha((int) (255 * 0.7));

      // The container background is normally the color set in applyContainer, but it is checked
      // for null before its alpha is changed.
      if (this.getBackground() != null) {
        this.getBackground().setAlpha((int) (255 * 0.7));
      }
    }
  }
}
