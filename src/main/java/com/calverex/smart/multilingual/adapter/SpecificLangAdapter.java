/*
 * Shows a read-only list of MenuBean rows, each a title with an optional subtitle and trailing
 * arrow, with no click handling. setData copies the entries into the adapter's own list,
 * onBindViewHolder passes each entry to ViewHolder.update, and update resets the recycled row
 * before bindSubTitleView sets subtitle text, color, visibility and arrow. The static padding and
 * subtitle color fields are written by each adapter constructor and read by the static ViewHolder.
 */
package com.calverex.smart.multilingual.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class SpecificLangAdapter extends RecyclerView.Adapter<SpecificLangAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MenuBean> menuBeans;
    private static int mSubTitleColor;
    private static int padding;
    public SpecificLangAdapter(Context context) {
        mContext = context;
        padding = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 6f);
        // Default subtitle color, used when a bean reports -1 as its subtitle color.
        mSubTitleColor = ContextCompat.getColor(mContext, R.color.list_sub_color);
        menuBeans = new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return menuBeans.size();
    }
    public void setData(List<MenuBean> list) {
        menuBeans.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            menuBeans.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position past the list leaves the row as it was, and a null entry is skipped without
        // rebinding.
        if (menuBeans.size() > position) {
            MenuBean menuBean = menuBeans.get(position);
            if (menuBean != null) {
                holder.update(menuBean);
            }
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(com.calverex.smart.uiadapter.R.layout.recycler_menu_item_view, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;
        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton sSb;
        private final TextView mSbText;

        public ViewHolder(View view) {
            super(view);
            mView = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.fl_item);
            titleView = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.menu_list_title);
            subTitleView = view.findViewById(com.calverex.smart.uiadapter.R.id.menu_list_sub_title);
            sSb = view.findViewById(com.calverex.smart.personal.setting.plug.R.id.sb_subtitle);
            mSbText = view.findViewById(com.calverex.smart.uiadapter.R.id.sb_subtitle_text);
        }

        private void bindSubTitleView(IMenuBean bean, ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            String subTitle = bean.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.setViewVisible(subTitleView);
                subTitleView.setText(subTitle);
                // -1 means no custom color; any other value is applied directly as a color int,
                // not looked up as a resource.
                if (bean.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(bean.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(mSubTitleColor);
                }
            } else {
                ViewUtils.setViewGone(subTitleView);
                subTitleView.setText("");
            }
            // Clickable beans show the arrow even with no subtitle text, then with zero drawable
            // padding so no gap precedes the arrow; with text, padding (6dp in pixels) separates
            // text and arrow.
            if (bean.isClick()) {
                ViewUtils.setViewVisible(subTitleView);
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleView.setCompoundDrawablePadding(0);
                } else {
                    subTitleView.setCompoundDrawablePadding(padding);
                }
                ViewUtils.setTextViewDrawableRight(subTitleView, com.calverex.smart.personal.setting.plug.R.drawable.arrow_more);
            } else {
                ViewUtils.setTextViewDrawableGone(subTitleView);
            }
        }

        /**
         * A recycled row may still carry an earlier bean's state, so the switch and its text are
         * hidden, the switch tag cleared, and the subtitle made visible before bindSubTitleView
         * decides its final state.
         */
        public void update(MenuBean menuBean) {
            IMenuBean bean = menuBean.getData();
            titleView.setText(bean.getTitle());
            // A size of 0 means unset and falls back to the ts_16 dimension; both branches use
            // pixel units.
            if (menuBean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(R.dimen.ts_16));
            }
            // A nonzero title color is passed to the theme as a color resource id, unlike the
            // subtitle color, which is a color int; 0 falls back to the default title color.
            if (menuBean.getTitleColor() != 0) {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(mView.getContext(), menuBean.getTitleColor()));
            } else {
                titleView.setTextColor(ThingTheme.INSTANCE.getColor(mView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6_n1));
            }
            subTitleView.setVisibility(View.VISIBLE);
            sSb.setVisibility(View.GONE);
            mSbText.setVisibility(View.GONE);
            sSb.setTag(null);
            bindSubTitleView(bean, this);
            mView.setContentDescription(menuBean.getItemContentDesc());
            mView.setBackgroundColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6));
            subTitleView.setContentDescription(menuBean.getSubTitleContentDesc());
            sSb.setContentDescription(menuBean.getSwitchBtnContentDesc());
        }
    }
}
