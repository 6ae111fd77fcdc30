/*
 * Binds a list of MenuBean rows into a RecyclerView. Each row shows an optional remote or resource
 * icon, a title with an optional description, and on the right either a subtitle with an arrow or
 * a switch whose look depends on the bean's switch mode. setData replaces the adapter's own list
 * and refreshes it; onCreateViewHolder inflates a row and attaches one adapter-wide switch
 * listener, and onBindViewHolder hands each bean to ViewHolder.update and installs a row click
 * handler. Switch events find their bean through the tag that update puts on the switch, while row
 * padding and the default subtitle color are static fields set by the adapter constructor and read
 * by the nested ViewHolder.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.base.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ResourceUtils;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuList3Adapter extends RecyclerView.Adapter<MenuList3Adapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener; // 回调菜单数据的项目点击事件
    private OnItem2ClickListener onItem2ClickListener; // 普通的项目点击事件
    /**
     * Owned by the adapter: setData copies into it rather than keeping the caller's list, so later
     * edits to that list are not shown until setData is called again.
     */
    private List<MenuBean> mMenuBeans;
    private Context mContext;
    private OnSwitchButtonCheckedListener mOnSwitchCheckedListener;
    /**
     * A single instance shared by every holder. It reads mOnSwitchCheckedListener at event time,
     * so a listener set after holders exist still receives events, and it takes the bean from the
     * switch's tag, which update clears for switch mode 0 rows.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (null != mOnSwitchCheckedListener) {
                mOnSwitchCheckedListener.onChecked((MenuBean) buttonView.getTag(), isChecked);
            }
        }
    };
    private static final String TAG = "MenuList2Adapter";
    /**
     * Static so the static nested ViewHolder can read them; each new adapter overwrites both, so
     * every holder binds with the values of the most recently constructed adapter. padding is 6dp
     * in pixels, for example 12 at a density of 2.
     */
    private static int padding;
    private static int mSubTitleColor;

    public MenuList3Adapter(Context context) {
        this.mContext = context;
        padding = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 6.0f);
        mSubTitleColor = ResourceUtils.getColor(context, R.color.list_sub_color);
        mMenuBeans = new ArrayList<>();
    }

    /**
     * Unlike the ViewHolder's version, this sets no text color and keeps the previous text when
     * the subtitle is empty; a non-clickable row with an empty subtitle is hidden.
     */
    private void bindSubTitleView(IMenuBean menuItem, ViewHolder viewHolder) {
        TextView subTitleView = viewHolder.subTitleView;
        String subTitle = menuItem.getSubTitle();
        //subtitle没有，且没有监听，表明是不可编辑的
        if (!TextUtils.isEmpty(subTitle)) {
            ViewUtils.setViewVisible(subTitleView);
            subTitleView.setText(subTitle);
        } else {
            if (!menuItem.isClick()) {
                ViewUtils.setViewGone(subTitleView);
            }
        }
        if (menuItem.isClick()) {
            ViewUtils.setViewVisible(subTitleView);
            //判断是否为空，为空不设置padding
            if (TextUtils.isEmpty(subTitle)) {
                subTitleView.setCompoundDrawablePadding(0);
            } else {
                subTitleView.setCompoundDrawablePadding(padding);
            }
            ViewUtils.setTextViewDrawableRight(subTitleView, R.drawable.arrow_more);
        } else {
            ViewUtils.setTextViewDrawableGone(subTitleView);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public MenuBean getItem(int position) {
        return this.mMenuBeans.get(position);
    }

    @Override
    public int getItemCount() {
        return this.mMenuBeans.size();
    }

    /**
     * A null list leaves the adapter empty; the full notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setData(List<MenuBean> menus) {
        this.mMenuBeans.clear();
        if (null != menus) {
            this.mMenuBeans.addAll(menus);
        }
        notifyDataSetChanged();
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        this.onItem2ClickListener = listener;
    }

    /**
     * 设置监听
     */
    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener mOnSwitchCheckedListener) {
        this.mOnSwitchCheckedListener = mOnSwitchCheckedListener;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Both values are captured at bind time, so a click delivers the bean this holder was
        // bound with.
        final MenuBean menu = this.mMenuBeans.get(position);
        final IMenuBean data = menu.getData();
        viewHolder.update(menu);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one listener fires: mOnItemClickListener takes precedence and gets the
                // IMenuBean payload, while onItem2ClickListener is used only when the first is
                // unset and gets the whole MenuBean.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data);
                } else if (onItem2ClickListener != null) {
                    onItem2ClickListener.onItemClick(menu);
                }
                // Logs the row's content description on every click, whether or not a listener was
                // set.
                LogUtil.i(TAG, "AutoTest：" + viewHolder.itemView.getContentDescription());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(com.calverex.smart.uiadapter.R.layout.recycler_menu_item_view3, viewGroup, false);
        ViewHolder localViewHolder = new ViewHolder(v);
        // Attached once per holder rather than on each bind, because the bean is looked up from
        // the switch tag when the event happens.
        localViewHolder.setOnSwitchCheckedListener(onCheckedChangeListener);
        return localViewHolder;
    }

    /**
     * Switch按钮状态监听
     */
    public interface OnSwitchButtonCheckedListener {

        void onChecked(MenuBean menuBean, boolean isChecked);

    }

    /**
     * 点击监听，回调菜单数据
     */
    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }

    /**
     * 普通的点击监听
     */
    public interface OnItem2ClickListener {

        void onItemClick(MenuBean item);
    }

    /**
     * Holds the row's child views, found once at creation. update resets most of them on each bind
     * because a recycled holder keeps the state an earlier row left.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fl_item child; it supplies the context for theme colors and carries the row's
         * content description.
         */
        private final View mView;
        private final TextView titleView;
        private final TextView titleDescView;
        private final TextView subTitleView;
        private final SwitchButton sSb;
        private final TextView mSbText;
        private final SimpleDraweeView simpleDraweeView;

        public ViewHolder(View v) {
            super(v);
            mView = v.findViewById(com.calverex.smart.uiadapter.R.id.fl_item);
            this.titleView = (TextView) v.findViewById(com.calverex.smart.uiadapter.R.id.menu_list_title);
            this.titleDescView = (TextView) v.findViewById(com.calverex.smart.uiadapter.R.id.menu_list_title_desc);
            this.subTitleView = (TextView) v.findViewById(com.calverex.smart.uiadapter.R.id.menu_list_sub_title);
            this.sSb = (SwitchButton) v.findViewById(com.calverex.smart.uiadapter.R.id.sb_subtitle);
            this.mSbText = (TextView) v.findViewById(com.calverex.smart.uiadapter.R.id.sb_subtitle_text);
            simpleDraweeView = (SimpleDraweeView) v.findViewById(com.calverex.smart.uiadapter.R.id.iv_menu_list_item_image);
        }

        /**
         * Shows the subtitle in the bean's color, or in the static default when getSubTitleColor()
         * returns -1. A clickable row keeps the view visible even without text so the arrow still
         * shows, and with no text the drawable padding is 0 so the arrow is not pushed aside.
         * Example: an empty subtitle with isClick true gives a visible, empty view showing only
         * the arrow.
         */
        private void bindSubTitleView(IMenuBean menuItem, ViewHolder viewHolder) {
            TextView subTitleView = viewHolder.subTitleView;
            String subTitle = menuItem.getSubTitle();
            //subtitle不为空，则显示
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.setViewVisible(subTitleView);
                subTitleView.setText(subTitle);
                //传入的subtitle color如果有值，则使用传入的color。否则使用默认的color
                if (menuItem.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(menuItem.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(mSubTitleColor);
                }
            } else {
                ViewUtils.setViewGone(subTitleView);
                // Clearing the text keeps a recycled holder from showing an earlier row's subtitle
                // when the click branch below makes the view visible again.
                subTitleView.setText("");
            }
            if (menuItem.isClick()) {
                ViewUtils.setViewVisible(subTitleView);
                //判断是否为空，为空不设置padding
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleView.setCompoundDrawablePadding(0);
                } else {
                    subTitleView.setCompoundDrawablePadding(padding);
                }
                ViewUtils.setTextViewDrawableRight(subTitleView, R.drawable.arrow_more);
            } else {
                ViewUtils.setTextViewDrawableGone(subTitleView);
            }
        }


        /**
         * 设置switch状态监听
         */
        public void setOnSwitchCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            this.sSb.setOnCheckedChangeListener(listener);
        }

        /**
         * Presentation fields come from the MenuBean, while the title, description and subtitle
         * come from its IMenuBean payload, so getData() must not return null here.
         */
        public void update(MenuBean menu) {
            IMenuBean data = menu.getData();
            //设置左侧图片
            boolean remoteIcon = !TextUtils.isEmpty(menu.getIcon())
                    && (menu.getIcon().startsWith("https://") || menu.getIcon().startsWith("http://"));
            // A remote http or https icon wins over a resource id; for example, an https icon with
            // a nonzero resource id loads the URI. With neither, the image view is hidden.
            if (remoteIcon || 0 != menu.getIconResId()) {
                simpleDraweeView.setVisibility(View.VISIBLE);
                if (remoteIcon) {
                    simpleDraweeView.setImageURI(Uri.parse(menu.getIcon()));
                } else {
                    simpleDraweeView.setImageResource(menu.getIconResId());
                }
            } else {
                simpleDraweeView.setVisibility(View.GONE);
            }

            //设置主标题
            titleView.setText(data.getTitle());
            //设置主标题大小
            if (0 != menu.getTitleSize()) {
                // A nonzero title size is used as pixels; 0 falls back to the ts_16 dimension,
                // also applied in pixels.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menu.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(R.dimen.ts_16));
            }
            //设置主标题颜色
            if (0 != menu.getTitleColor()) {
                // A nonzero title color is a color resource id resolved through ThingTheme; 0
                // picks the theme's b6_n1 color.
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(mView.getContext(), menu.getTitleColor()));
            } else {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(mView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6_n1));
            }
            String titleDesc = data.getTitleDesc();
            //设置主标题副标题
            titleDescView.setText(titleDesc);
            if (TextUtils.isEmpty(titleDesc)) {
                titleDescView.setVisibility(View.GONE);
            } else {
                titleDescView.setVisibility(View.VISIBLE);
            }

            // The switch tag carries the bean for the shared change listener; mode 0 clears it
            // again below because no switch is shown there.
            sSb.setTag(menu);
            // 模式为0，展示text样式
            if (menu.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                sSb.setVisibility(View.GONE);
                mSbText.setVisibility(View.GONE);
                sSb.setTag(null);
                //绑定Subtitle
                bindSubTitleView(data, this);
            } else if (menu.getSwitchMode() == 17) {
                // 模式为17，展示switch开启禁用状态样式
                subTitleView.setVisibility(View.GONE);
                sSb.setVisibility(View.VISIBLE);
                sSb.setTag(menu);
                if (!sSb.isChecked()) {
                    sSb.setCheckedImmediately(true);
                }

                // Mode 17 swaps in a greyed back drawable and the N6 thumb color, and makes the
                // switch unclickable so the user cannot change it.
                sSb.setBackDrawableRes(com.calverex.smart.uiadapter.R.drawable.switch_checked_gray_true);
                sSb.setThumbColor(ColorStateList.valueOf(ThingTheme.INSTANCE.M3().getN6()));

                //B6不是浅色时添加半透明效果
                if (!ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())) {
                    // The back drawable set here is never reset by the other branches, so a holder
                    // recycled from mode 17 keeps it. Alpha and clickability are reset by the plain
                    // switch branch, which also hides mSbText when the switch subtitle is empty.
                    sSb.setAlpha(0.2f);
                }
                sSb.setClickable(false);
                if (!TextUtils.isEmpty(menu.getSwitchSubTitle())) {
                    mSbText.setVisibility(View.VISIBLE);
                    mSbText.setText(menu.getSwitchSubTitle());
                }
            } else if (menu.getSwitchMode() == 18) {
                // 模式为18，展示switch关闭禁用状态样式
                subTitleView.setVisibility(View.GONE);
                sSb.setVisibility(View.VISIBLE);
                sSb.setTag(menu);
                if (sSb.isChecked()) {
                    sSb.setCheckedImmediately(false);
                }
                // Mode 18 dims the switch to half opacity in every theme, whereas mode 17 dims it
                // only when B6 is not a light color.
                sSb.setAlpha(0.5f);
                sSb.setClickable(false);
                if (!TextUtils.isEmpty(menu.getSwitchSubTitle())) {
                    mSbText.setVisibility(View.VISIBLE);
                    mSbText.setText(menu.getSwitchSubTitle());
                }
            } else {
                //其他模式为switch显示到右侧箭头部分
                subTitleView.setVisibility(View.GONE);
                sSb.setVisibility(View.VISIBLE);
                sSb.setTag(menu);
                //状态不一致时就更新
                if (sSb.isChecked() != (menu.getSwitchMode() == 1)) {
                    sSb.setCheckedImmediately(menu.getSwitchMode() == 1);
                }
                sSb.setAlpha(1f);
                sSb.setClickable(true);
                if (!TextUtils.isEmpty(menu.getSwitchSubTitle())) {
                    mSbText.setVisibility(View.VISIBLE);
                    mSbText.setText(menu.getSwitchSubTitle());
                } else {
                    mSbText.setVisibility(View.GONE);
                }
            }
            // The accessibility descriptions are set for every mode, so on recycled holders they
            // always follow the current bean.
            mView.setContentDescription(menu.getItemContentDesc());
            subTitleView.setContentDescription(menu.getSubTitleContentDesc());
            sSb.setContentDescription(menu.getSwitchBtnContentDesc());
        }
    }
}
