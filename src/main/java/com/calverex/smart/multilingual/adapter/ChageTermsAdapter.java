/*
 * Shows a list of MenuBean rows in a RecyclerView, each row a title plus an optional subtitle with
 * a trailing arrow, and reports a tap on a row to one OnItem2ClickListener. setData copies the
 * given entries into the adapter's own list and redraws everything. onBindViewHolder looks up the
 * row's bean and hands it to ViewHolder.update, which resets the recycled row and then lets
 * bindSubTitleView decide the subtitle's text, visibility and arrow. The static padding field is
 * written by each adapter constructor and read by the static ViewHolder.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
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

public class ChageTermsAdapter extends RecyclerView.Adapter<ChageTermsAdapter.ViewHolder> {
    private Context mContext;
    private static int mSubTitleColor;
    /**
     * Static so the static ViewHolder can read it; each constructor call overwrites it with 6dp
     * converted to pixels.
     */
    private static int padding;
    private OnItem2ClickListener mOnItemClickListener;
    private ArrayList<MenuBean> mLanguageResource;

    public ChageTermsAdapter(Context context) {
        mContext = context;
        padding = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 6f);
        mSubTitleColor = ResourceUtils.getColor(mContext, R.color.list_sub_color);
        mLanguageResource = new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        return mLanguageResource.size();
    }
    /**
     * Copies the entries into the adapter's own list, so later structural changes to the caller's
     * list are not seen until setData runs again; a null list leaves the adapter empty.
     */
    public void setData(List<MenuBean> list) {
        mLanguageResource.clear();
        if (list != null) {
            mLanguageResource.addAll(list);
        }
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItem2ClickListener listener) {
        mOnItemClickListener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position past the list leaves the row as it was and gives it no new click handler.
        if (mLanguageResource.size() > position) {
            MenuBean menuBean = mLanguageResource.get(position);
            if (menuBean != null) {
                holder.update(menuBean);
            }
            // The handler is attached even when the entry is null, and then passes null to the
            // listener; it is replaced on every bind, so a recycled row reports its current bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(menuBean);
                    }
                }
            });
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

        /**
         * The subtitle shows only when it has text, but a clickable bean forces it visible to
         * carry the arrow. Example: an empty subtitle with isClick true leaves a visible, empty
         * view holding only the arrow, with zero drawable padding so no gap precedes it; with
         * text, the gap is padding.
         */
        private void bindSubTitleView(IMenuBean bean, ChageTermsAdapter.ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            String subTitle = bean.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtils.setViewVisible(subTitleView);
                subTitleView.setText(subTitle);
                subTitleView.setTextColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6_n3));
            } else {
                ViewUtils.setViewGone(subTitleView);
                // Cleared so a recycled row does not keep the previous bean's subtitle text.
                subTitleView.setText("");
            }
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
         * Resets every part a recycled row may carry from an earlier bean: the switch and its text
         * are hidden, the switch tag is cleared, and the subtitle is made visible before
         * bindSubTitleView decides its final state.
         */
        public void update(MenuBean menuBean) {
            IMenuBean bean = menuBean.getData();
            mView.setBackgroundColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6));
            titleView.setText(bean.getTitle());
            // A title size of 0 means unset and falls back to the ts_16 dimension; both branches
            // use pixel units, so getTitleSize is read as pixels.
            if (menuBean.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuBean.getTitleSize());
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(R.dimen.ts_16));
            }
            titleView.setTextColor(ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6_n1));
            subTitleView.setVisibility(View.VISIBLE);
            sSb.setVisibility(View.GONE);
            mSbText.setVisibility(View.GONE);
            sSb.setTag(null);
            bindSubTitleView(bean, this);
            mView.setContentDescription(menuBean.getItemContentDesc());
            subTitleView.setContentDescription(menuBean.getSubTitleContentDesc());
            sSb.setContentDescription(menuBean.getSwitchBtnContentDesc());
        }
    }
    public interface OnItemClickListener {

        void onItemClick(IMenuBean bean);

    }
    public interface OnItem2ClickListener {

        void onItemClick(MenuBean bean);

    }
}
