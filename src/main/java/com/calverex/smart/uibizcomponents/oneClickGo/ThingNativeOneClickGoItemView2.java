/*
 * Builds a themed card holding an image icon, a top-right iconfont button, a title and an
 * action-count line. Construction runs initView in a fixed order: it takes the feature bean,
 * inflates the layout and binds each sub view. It then registers a default theme config per sub
 * view and styles the container. After that it sizes the content, sets the default top-right glyph
 * and dims the background in dark mode. The public setters ignore null or empty input. Margins
 * come either from the feature bean or from the view's own layout params, chosen by a static flag.
 */
package com.calverex.smart.uibizcomponents.oneClickGo;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer;
import com.calverex.smart.uibizcomponents.external.ReflectUtils;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils;
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;

public class ThingNativeOneClickGoItemView2 extends NativeCmpBaseContainer implements IOneClickGoItemView {
    public static final String COMPONENT_NAME = "sceneOneClick";
    /**
     * These four values select the side in getMarginSpace; any other value yields 0.
     */
    private static final int MARGIN_LEFT = 0;
    private static final int MARGIN_TOP = 1;
    private static final int MARGIN_RIGHT = 2;
    private static final int MARGIN_BOTTOM = 3;
    /**
     * Keys A to D are read back by field name through ReflectUtils in bindSubView.
     */
    @SubComponent(key = "A")
    @Nullable
    public ThingSimpleDraweeView sdvIcon;

    @SubComponent(key ="B")
    public ThingTextView mTvRightTopIcon;
    @SubComponent(key ="C")
    public ThingTextView tvTitle;
    @SubComponent(key ="D")
    public ThingTextView tvActionNum;
    final private Context mContext;
    private OneClickGoItemViewFeatureBean mFeature;
    /**
     * It is private and only read in this class, so it keeps its default false and getMarginSpace
     * reads the layout params.
     */
    private static boolean isSetMargin;

    public ThingNativeOneClickGoItemView2(@NotNull Context context) {
        this(context, null);
    }

    public ThingNativeOneClickGoItemView2(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors both end here. mContext is stored before initView, which the
     * click-area code later needs.
     */
    public ThingNativeOneClickGoItemView2(@NotNull Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        initView();
    }

    /**
     * The background set here is the drawable that setAlphaFeature later changes, so this must run
     * first.
     */
    private void applyContainer() {
        // 背景
        setBackgroundColor(ThingColorUtils.getColor("#1A1A1A"));
        // 圆角
        setCornerRadius(DimenType.C3_2);
        // 取消阴影
        setCardElevation(0f);
    }

    private void applyLayout() {
        View rootContent = findViewById(R.id.root_content);
        ViewGroup.LayoutParams contentLayoutParams = rootContent.getLayoutParams();
        // The height comes from a theme dimension expression rather than a fixed value. It is
        // written into the existing params object before the first layout pass.
        float height = UIBizComponentUtils.calculateDimenExpressionPixel("P3+IC4+P4+P4+T6.h+P1+T3.h+P3");
        contentLayoutParams.height = (int) height;

        // The cast requires tv_title to sit directly in a ConstraintLayout within the inflated
        // layout; otherwise it throws ClassCastException.
        ConstraintLayout.LayoutParams titleParams =
                (ConstraintLayout.LayoutParams) findViewById(R.id.tv_title).getLayoutParams();
        titleParams.bottomMargin = (int) UIBizComponentUtils.calculateDimenExpressionPixel("0.5P1");


    }
    private void bindSubView() {
        final String componentName = getComponentName();

        // A view created here is never added to the hierarchy, so it is styled but not shown.
        if (sdvIcon == null) {
            sdvIcon = new ThingSimpleDraweeView(getContext());
        }

        // A null key skips both the config registration and the theme id for this view.
        String keySdvIcon = ReflectUtils.INSTANCE.getSubComponentKey(this, "sdvIcon");
        if (keySdvIcon != null) {
            String themeSdvIcon = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, keySdvIcon);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resize", 2);
            UiConfigLoader.addConfig(themeSdvIcon, jsonObject);

            // The image view takes its id through setThingThemeID, while the three text views use
            // setThemeId.
            sdvIcon.setThingThemeID(themeSdvIcon);
        }

        // The theme config for this view is registered and the theme id is applied to the
        // view, like the other three sub views.
        if (mTvRightTopIcon == null) {
            mTvRightTopIcon = new ThingTextView(getContext());
        }

        String mTvRightTopIconKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "mTvRightTopIcon");
        if (mTvRightTopIconKey != null) {
            String themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, mTvRightTopIconKey);
            JSONObject json = new JSONObject();
            json.put("color", "#B2FFFFFF");
            json.put("font", "IC3");

            UiConfigLoader.addConfig(themeId, json);

            mTvRightTopIcon.setThemeId(themeId);
        }

        if (tvTitle == null) {
            tvTitle = new ThingTextView(getContext());
        }

        String tvTitleKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvTitle");
        if (tvTitleKey != null) {
            String themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, tvTitleKey);
            JSONObject json = new JSONObject();
            json.put("color", "#FFFFFF");
            json.put("font", "T6-S");
            json.put("textOverflow", 0);
            json.put("numberOfLines", 2);

            UiConfigLoader.addConfig(themeId, json);

            tvTitle.setThemeId(themeId);
        }

        if (tvActionNum == null) {
            tvActionNum = new ThingTextView(getContext());
        }

        String tvActionNumKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvActionNum");
        if (tvActionNumKey != null) {
            String themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, tvActionNumKey);
            JSONObject json = new JSONObject();
            json.put("color", "#B2FFFFFF");
            json.put("font", "T3-R");
            json.put("textOverflow", 0);
            json.put("numberOfLines", 1);

            UiConfigLoader.addConfig(themeId, json);

            tvActionNum.setThemeId(themeId);
        }
    }
    /**
     * Scales dp by display density and rounds to the nearest pixel. At density 3.0, 12 dp gives 36
     * px; at 2.625 it gives 31.5, which rounds to 32.
     */
    private int dpToPx(Context context, int dp) {
        return (int) Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        ));
    }
    /**
     * Enlarges a view's touch target by installing a TouchDelegate on its parent. The work is
     * posted so it runs after layout, when getHitRect returns real bounds. A parent holds one
     * delegate, so a later call for another child replaces it. A hit rect of (100,20,140,60) with
     * padding 36 becomes (64,-16,176,96).
     */
    private void expandClickArea(final View view, final int extraPadding) {
        final View parentView = (View) view.getParent();

        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect hitRect = new Rect();
                view.getHitRect(hitRect);

                hitRect.top -= extraPadding;
                hitRect.bottom += extraPadding;
                hitRect.left -= extraPadding;
                hitRect.right += extraPadding;

                TouchDelegate touchDelegate = new TouchDelegate(hitRect, view);
                parentView.setTouchDelegate(touchDelegate);
            }
        });
    }
    /**
     * When the flag is set, feature values are truncated to int. The result is 0 if mFeature is
     * null or the side is unknown. The other branch requires layout params of MarginLayoutParams
     * type, which exist only once the view has a parent.
     */
    private int getMarginSpace(int spaceType) {
        if (isSetMargin) {
            if (mFeature != null) {
                switch (spaceType) {
                    case MARGIN_LEFT: {
                        return (int) mFeature.getMarginLeft();
                    }
                    case MARGIN_TOP: {
                        return (int) mFeature.getMarginTop();
                    }
                    case MARGIN_RIGHT: {
                        return (int) mFeature.getMarginRight();
                    }
                    case MARGIN_BOTTOM: {
                        return (int) mFeature.getMarginBottom();
                    }
                    default: {
                    }
                }
            }
        } else {
            // 尝试读Layout的Params
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            switch (spaceType) {
                case MARGIN_LEFT: {
                    return layoutParams.leftMargin;
                }
                case MARGIN_TOP: {
                    return layoutParams.topMargin;
                }
                case MARGIN_RIGHT: {
                    return layoutParams.rightMargin;
                }
                case MARGIN_BOTTOM: {
                    return layoutParams.bottomMargin;
                }
                default: {
                }
            }
        }
        return 0;
    }

    private void initView() {
        // mFeature is still null at this point, so getFeature builds the default bean and it
        // becomes the stored feature.
        mFeature = getFeature();
        // With attachToRoot true, v is this container, and the lookups search the inflated
        // children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.thing_ui_biz_one_click_go, this, true);
        sdvIcon = v.findViewById(R.id.img_sdv_icon);
        mTvRightTopIcon = v.findViewById(R.id.tv_right_top_icon);
        tvTitle = v.findViewById(R.id.tv_title);
        tvActionNum = v.findViewById(R.id.tv_action_num);
        bindSubView();
        // 2.容器
        applyContainer();
        // 3.layout属性
        applyLayout();
        // Must follow the mFeature assignment, because setRightTopIcon does nothing while mFeature
        // is null.
        setRightTopIcon();
        if (isDarkMode()) {
             setAlphaFeature();
        }
        mTvRightTopIcon.setContentDescription(getResources().getString(R.string.vo_menu_more));
    }

    /**
     * Maps the theme's UI mode code to a dark flag; any code not listed counts as not dark.
     */
    private boolean isDarkMode() {
        switch (ThingTheme.INSTANCE.getAppUiMode()) {
            case 3: //跟随系统
                return NightModeUtil.INSTANCE.isSystemNightYesMode();
            case 1: //暗夜模式
                return true;
            case 2: //正常模式
                return false;
        }
        return false;
    }

    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    /**
     * The cast requires a LinearLayout parent. The raw width is returned, which can be
     * MATCH_PARENT or WRAP_CONTENT rather than pixels.
     */
    public int getComponentViewWidth() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        return lp.width;
    }

    /**
     * The local copy shadows the field, and a default bean built here is not stored. Only initView
     * keeps it. Defaults are a min width of 160, a pad min width of 220 and empty margin strings.
     */
    @Override
    public OneClickGoItemViewFeatureBean getFeature() {
        OneClickGoItemViewFeatureBean mFeature = this.mFeature;
        if (mFeature == null) {
             mFeature = new OneClickGoItemViewFeatureBean();
             mFeature.setIconfontStyle("default_iconfont");
             mFeature.setMinWidth(160);
             mFeature.setPadMinWidth(220);
             mFeature.setMarginLeft("");
             mFeature.setMarginTop("");
             mFeature.setMarginRight("");
             mFeature.setMarginBottom("");
        }
         return mFeature;
    }

    public int getMarginBottom() {
        return getMarginSpace(MARGIN_BOTTOM);
    }

    public int getMarginLeft() {
        return this.getMarginSpace(MARGIN_LEFT);
    }

    public int getMarginRight() {
        return getMarginSpace(MARGIN_RIGHT);
    }

    public int getMarginTop() {
        return this.getMarginSpace(MARGIN_TOP);
    }

    @Override
    public ThingTextView obtainRightTopIconTv() {
        return mTvRightTopIcon;
    }

    @Override
    public ThingSimpleDraweeView obtainSdvIcon() {
        return sdvIcon;
    }

    /**
     * An empty string keeps the previous text, while the resource overload always sets it.
     */
    @Override
    public void setActionNum(String actionNum) {
        if (tvActionNum == null) return;
        if (!TextUtils.isEmpty(actionNum)) {
            tvActionNum.setText(actionNum);
        }
    }

    @Override
    public void setActionNum(@StringRes int resId) {
        if (tvActionNum == null) return;
        tvActionNum.setText(resId);
    }

    /**
     * Applies alpha 178 out of 255 to the background unless the feature's icon colour style is 1.
     */
    private void setAlphaFeature() {
        if (getFeature().getIconColorStyle() != 1) {
            Drawable backgroundDra = this.getBackground();
            backgroundDra.setAlpha(178);
        }

    }

    @Override
    public void setRightTopIcon() {
        setRightTopIcon("card_edit_IC3_N3");
    }

    /**
     * Picks the add glyph or the edit glyph; the no-argument overload always uses the edit glyph.
     */
    @Override
    public void setRightTopIcon(boolean isAdd) {
        if (isAdd) {
            setRightTopIcon("smart_card_add_IC3_N1");
        } else {
            setRightTopIcon("card_edit_IC3_N3");
        }
    }

    /**
     * iconText is a glyph name resolved in the feature's iconfont style and centred in the view.
     */
    @Override
    public void setRightTopIcon(String iconText) {
        if (mFeature != null && mTvRightTopIcon != null) {
            ThingIconfontTextViewUtils.setIconfont(mTvRightTopIcon, mFeature.getIconfontStyle(), iconText);
            mTvRightTopIcon.setGravity(Gravity.CENTER);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear an existing one. The touch target grows by
     * 12 dp on every side.
     */
    @Override
    public void setRightTopIconOnClickListener(View.OnClickListener clickListener) {
        if (clickListener != null && mTvRightTopIcon != null) {
            mTvRightTopIcon.setOnClickListener(clickListener);
            if (mContext != null) {
                expandClickArea(mTvRightTopIcon, dpToPx(mContext, 12));
            }
        }
    }

    @Override
    public void setSdvIcon(String uri) {
        if (sdvIcon == null) return;
        if (!TextUtils.isEmpty(uri)) {
            sdvIcon.setImageURI(uri);
        }
    }

    /**
     * The placeholder is set only with a non-empty uri; an empty uri leaves both placeholder and
     * image unchanged.
     */
    @Override
    public void setSdvIcon(String uri, @DrawableRes int localIcon) {
        if (sdvIcon == null) return;
        if (!TextUtils.isEmpty(uri)) {
            GenericDraweeHierarchy hierarchy = sdvIcon.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setPlaceholderImage(localIcon);
            }
            sdvIcon.setImageURI(uri);
        }
    }

    @Override
    public void setTitle(String title) {
        if (tvTitle == null) return;
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int strResId) {
        if (tvTitle == null) return;
        tvTitle.setText(strResId);
    }
}
