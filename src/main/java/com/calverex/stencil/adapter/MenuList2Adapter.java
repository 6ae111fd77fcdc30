/*
 * Binds a list of MenuBean rows into a RecyclerView, each row showing a title plus either a
 * subtitle with an optional arrow or a switch whose state and clickability follow the bean's
 * switch mode. setData replaces the whole list and refreshes every row. Row clicks go to the
 * IMenuBean listener if set, otherwise to the MenuBean listener. Switch toggles reach the checked
 * listener with the bean read back from the switch's tag, which update sets on each bind.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.ViewHolder> {
    private final static String TAG = "MenuList2Adapter";
    /**
     * Static so the static ViewHolder can read them; each constructor call overwrites them for all
     * instances.
     */
    private static int padding;
    private static int mSubTitleColor;

    private OnItem2ClickListener onItem2ClickListener;
    /**
     * Takes precedence over onItem2ClickListener when both are set.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnSwitchButtonCheckedListener mOnSwitchCheckedListener;

    private List<MenuBean> mMenuBeans;

    private Context mContext;

    public interface OnItem2ClickListener {
        void onItemClick(MenuBean data);
    }

    public interface OnItemClickListener {
        void onItemClick(IMenuBean data);
    }

    public interface OnSwitchButtonCheckedListener {
        void onChecked(MenuBean data, boolean isChecked);
    }

    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener onSwitchCheckedListener) {
        this.mOnSwitchCheckedListener = onSwitchCheckedListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItem2ClickListener(OnItem2ClickListener item2ClickListener) {
        this.onItem2ClickListener = item2ClickListener;

    }

    public MenuList2Adapter(Context context) {
        // 6dp, in pixels, between subtitle text and its arrow.
        mContext = context;
        padding = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 6);
        mSubTitleColor = ResourceUtils.getColor(mContext, R.color.list_sub_color);
        mMenuBeans = new ArrayList<>();
    }

    public void setData(List<MenuBean> menuBeans) {
        // A null list leaves the menu empty.
        mMenuBeans.clear();
        if (menuBeans != null) {
            mMenuBeans.addAll(menuBeans);
        }
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return mMenuBeans.get(position);
    }

    private void bindSubTitleView(IMenuBean data, ViewHolder holder) {
        TextView subTitleView = holder.subTitleView;
        String subTitle = data.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            ViewUtils.setViewVisible(subTitleView);
            subTitleView.setText(subTitle);
        } else if (!data.isClick()) {
            ViewUtils.setViewGone(subTitleView);
        }

        if (data.isClick()) {
            ViewUtils.setViewVisible(subTitleView);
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(com.calverex.smart.uiadapter.R.layout.recycler_menu_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // One shared listener per holder, set once at creation rather than on each bind.
        viewHolder.setOnSwitchCheckedListener(onCheckedChangeListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MenuBean data = mMenuBeans.get(position);
        IMenuBean item = data.getData();
        holder.update(data);

        // A new click listener per bind captures this position's beans, so a recycled row never
        // keeps an earlier row's beans.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(item);
                } else if (null != onItem2ClickListener) {
                    onItem2ClickListener.onItemClick(data);
                }

                // Logs the row's content description, which update sets from the bean.
                LogUtil.i(TAG, "AutoTest\uff1a" + holder.itemView.getContentDescription());
            }
        });

    }

    /**
     * The bean comes from the switch's tag, which update sets before any checked change it makes;
     * in mode 0 the tag is null.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mOnSwitchCheckedListener != null) {
                MenuBean bean = (MenuBean) buttonView.getTag();
                mOnSwitchCheckedListener.onChecked(bean, isChecked);
            }
        }
    };

    @Override
    public int getItemCount() {
        return mMenuBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final TextView subTitleView;
        private final TextView titleView;
        private final SwitchButton sSb;
        private final TextView mSbText;

        public ViewHolder(View view) {
            super(view);
            mView = view.findViewById(com.calverex.smart.uiadapter.R.id.fl_item);
            titleView = (TextView) view.findViewById(com.calverex.smart.uiadapter.R.id.menu_list_title);
            subTitleView = (TextView) view.findViewById(com.calverex.smart.uiadapter.R.id.menu_list_sub_title);
            sSb = view.findViewById(com.calverex.smart.uiadapter.R.id.sb_subtitle);
            mSbText = view.findViewById(com.calverex.smart.uiadapter.R.id.sb_subtitle_text);
        }

        /**
         * Text and color come from the bean, where a color of -1 means the shared default; empty
         * text hides and clears the view, but a clickable bean shows it again for the arrow alone
         * with no padding.
         */
        private void bindSubTitleView(IMenuBean data, ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            String subTitle = data.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.setViewVisible(subTitleView);
                subTitleView.setText(subTitle);
                if (data.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(data.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(mSubTitleColor);
                }
            } else {
                ViewUtils.setViewGone(subTitleView);
                // Cleared so a recycled row shown again for its arrow does not keep earlier text.
                subTitleView.setText("");
            }

            if (data.isClick()) {
                ViewUtils.setViewVisible(subTitleView);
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

        public void setOnSwitchCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            sSb.setOnCheckedChangeListener(listener);
        }

        public void update(MenuBean menuBean) {
            IMenuBean data = menuBean.getData();
            titleView.setText(data.getTitle());

            // A size of 0 means the 16 size dimension; other sizes are taken as pixels.
            if (menuBean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(R.dimen.ts_16));
            }

            // A color of 0 means the theme's default title color; other values are resolved as
            // color resources through the theme.
            if (menuBean.getTitleColor() != 0) {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(mView.getContext(), menuBean.getTitleColor()));
            } else {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(mView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6_n1));
            }
            // Set before any switch change so the checked listener can find this bean.
            sSb.setTag(menuBean);

            // 0: no switch, the subtitle is shown instead
            if (menuBean.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                sSb.setVisibility(View.GONE);
                mSbText.setVisibility(View.GONE);
                sSb.setTag(null);
                bindSubTitleView(data, this);
            } else {
                // 17: switch forced on and not clickable
                if (menuBean.getSwitchMode() == 17) {
                    subTitleView.setVisibility(View.GONE);
                    sSb.setVisibility(View.VISIBLE);
                    sSb.setTag(menuBean);
                    // Changed only when it differs, so an already-checked switch is left alone.
                    if (!sSb.isChecked()) {
                        sSb.setCheckedImmediately(true);
                    }

                    sSb.setBackDrawableRes(com.calverex.smart.uiadapter.R.drawable.switch_checked_gray_true);
                    sSb.setThumbColor(ColorStateList.valueOf(ThingTheme.INSTANCE.M3().getN6()));
                    // When the theme color B6 is not light the locked switch is dimmed to 20%
                    // alpha; otherwise its alpha is left as it was.
                    if (!ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())) {
                        sSb.setAlpha(.2f);
                    }
                    sSb.setClickable(false);
                    if (!TextUtils.isEmpty(menuBean.getSwitchSubTitle())) {
                        mSbText.setVisibility(View.VISIBLE);
                        mSbText.setText(menuBean.getSwitchSubTitle());
                    }
                // 18: switch forced off and not clickable
                } else if (menuBean.getSwitchMode() == 18) {
                    subTitleView.setVisibility(View.GONE);
                    sSb.setVisibility(View.VISIBLE);
                    sSb.setTag(menuBean);
                    if (sSb.isChecked()) {
                        sSb.setCheckedImmediately(false);
                    }
                    // Half alpha and no clicks show the switch as locked off.
                    sSb.setAlpha(0.5f);
                    sSb.setClickable(false);
                    if (!TextUtils.isEmpty(menuBean.getSwitchSubTitle())) {
                        mSbText.setVisibility(View.VISIBLE);
                        mSbText.setText(menuBean.getSwitchSubTitle());
                    }
                } else {
                    // 1: switch on, anything else: switch off
                    subTitleView.setVisibility(View.GONE);
                    sSb.setVisibility(View.VISIBLE);
                    sSb.setTag(menuBean);
                    // Compared first so the switch is set only when its state differs; e.g. mode 2
                    // with a checked switch sets it to unchecked.
                    if (sSb.isChecked() != (menuBean.getSwitchMode() == 1)) {
                        sSb.setCheckedImmediately(menuBean.getSwitchMode() == 1);
                    }
                    // Full alpha and clickability are restored because a recycled row may have
                    // been bound in mode 17 or 18.
                    sSb.setAlpha(1f);
                    sSb.setClickable(true);
                    // mSbText is hidden here when the switch subtitle is empty, so a recycled row
                    // does not keep earlier text.
                    if (!TextUtils.isEmpty(menuBean.getSwitchSubTitle())) {
                        mSbText.setVisibility(View.VISIBLE);
                        mSbText.setText(menuBean.getSwitchSubTitle());
                    } else {
                        mSbText.setVisibility(View.GONE);
                    }
                }
            }
            // Set after the mode branches, so every mode gets its content descriptions on each
            // bind.
            mView.setContentDescription(menuBean.getItemContentDesc());
            subTitleView.setContentDescription(menuBean.getSubTitleContentDesc());
            sSb.setContentDescription(menuBean.getSwitchBtnContentDesc());
        }


    }
}
