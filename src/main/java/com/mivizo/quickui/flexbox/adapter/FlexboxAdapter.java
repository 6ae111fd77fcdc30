/*
 * Shows a list of FlexboxBean tags in a RecyclerView, each drawn as a rounded, colored chip with a
 * title and an optional icon. setData copies entries into a list the adapter owns, and clearData
 * empties it; both redraw every item. getData returns that same owned list, which is also the list
 * passed to the listener. onBindViewHolder colors each chip from its bean's mode and selected
 * flag. On click it flips selection for mode 1 beans before calling the item listener.
 */
package com.mivizo.quickui.flexbox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.mivizo.logger.YRLog;
import com.mivizo.quickui.R;
import com.mivizo.quickui.flexbox.bean.FlexboxBean;

import java.util.ArrayList;
import java.util.List;

public class FlexboxAdapter extends RecyclerView.Adapter<FlexboxAdapter.FlexboxAdapterHolder> {
    /**
     * Stays null until setData first runs; clearData checks for that before clearing.
     */
    private List<FlexboxBean> mFlexboxList;
    /**
     * Called on every chip click without a null check, so setListener must run before items can be
     * clicked.
     */
    private ItemListener mListener;
    Context mContext;

    public FlexboxAdapter(Context context) {
        mContext = context;
    }


    public void clearData() {
        if (mFlexboxList != null) {
            mFlexboxList.clear();
        }
        notifyDataSetChanged();
    }

    public List<FlexboxBean> getData() {
        return this.mFlexboxList;
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isEmpty(mFlexboxList)?0:mFlexboxList.size();
    }

    public void setData(List<FlexboxBean> flexboxList) {
        if (mFlexboxList == null) {
            mFlexboxList = new ArrayList<>();
        }
        // The entries are copied into the owned list rather than keeping the caller's list
        // reference. Adding to or removing from the caller's list later does not change what is
        // shown until setData runs again.
        mFlexboxList.clear();
        mFlexboxList.addAll(CollectionUtil.nullToEmptyList(flexboxList));
        notifyDataSetChanged();
    }

    public void setListener(ItemListener listener) {
        this.mListener = listener;
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull FlexboxAdapterHolder holder, int position) {

        // A position outside the current list returns without binding, leaving the holder as it
        // was.
        if (CollectionUtil.isEmpty(mFlexboxList) || position<0 || position>=mFlexboxList.size()) {
            return;
        }
        FlexboxBean flexboxBean = mFlexboxList.get(position);
        if (flexboxBean == null) {
            return;
        }
        // The cslFlow background must be a GradientDrawable or this cast throws; it is mutated so
        // recoloring it changes this view alone, not the state shared by all tags.
        GradientDrawable drawable = (GradientDrawable) holder.view.getBackground().mutate();
        YRLog.DEFAULT.d("debug", flexboxBean.toString());
        String title = flexboxBean.getTag();
        // An empty tag clears the text, so a recycled holder does not show the text of another item.
        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("");
        }
        // setCornerRadius takes pixels, so this is 30px whatever the screen density.
        drawable.setCornerRadius(30);
        // mode 1: the item toggles its selected state on click
        if (flexboxBean.getMode() == 1) {
            holder.tvTitle.setSingleLine(false);
            holder.tvTitle.setEllipsize(null);
            if (flexboxBean.isSelect()) {
                // color is a color resource id resolved here, so a selected mode 1 bean needs a
                // valid id in color.
                int color = flexboxBean.getColor();
                drawable.setColor(mContext.getResources().getColor(color));
            } else {
                drawable.setColor(mContext.getResources().getColor(R.color.gray_81817F));
            }
            // Both text colors default to theme_white, and a nonzero bean value is taken as a
            // color resource id that overrides it. For example, a selected bean with
            // textSelectedColor 0 gets white text.
            int textUnSelectedColor = mContext.getResources().getColor(R.color.theme_white);
            if (flexboxBean.getTextUnSelectedColor()!=0){
                textUnSelectedColor = mContext.getResources().getColor(flexboxBean.getTextUnSelectedColor());
            }
            int textSelectedColor = mContext.getResources().getColor(R.color.theme_white);
            if (flexboxBean.getTextSelectedColor()!=0){
                textSelectedColor = mContext.getResources().getColor(flexboxBean.getTextSelectedColor());
            }
            if (flexboxBean.isSelect()) {
                holder.tvTitle.setTextColor(textSelectedColor);
            }else {
                holder.tvTitle.setTextColor(textUnSelectedColor);
            }
        } else {
            // Other modes never toggle and are always drawn gray on one line with the middle
            // elided; mode 1 resets the single-line setting, so recycled holders do not keep it.
            drawable.setColor(mContext.getResources().getColor(R.color.gray_81817F));
            holder.tvTitle.setSingleLine(true);
            holder.tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        // Icon 0 means no icon. GONE frees its space in the chip and also hides an icon left on a
        // recycled holder.
        if (flexboxBean.getIcon() == 0) {
            holder.ivIcon.setVisibility(View.GONE);
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
            int icon = flexboxBean.getIcon();
            holder.ivIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), icon, null));
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For mode 1, the click flips isSelect on the list entry and rebinds only that
                // item so its colors update. Other modes leave the bean unchanged. In both cases
                // the listener is called afterwards with the whole list.
                if (flexboxBean.getMode() == 1) {
                    if (flexboxBean.isSelect()) {
                        mFlexboxList.get(position).setSelect(false);
                    } else {
                        mFlexboxList.get(position).setSelect(true);
                    }
                    notifyItemChanged(position);
                }
                mListener.onItemClick(mFlexboxList, position);
            }
        });
    }

    @Override
    public FlexboxAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flexbox, parent, false);
        return new FlexboxAdapterHolder(view);
    }

    public class FlexboxAdapterHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final ImageView ivIcon;
        private final View view;

        public FlexboxAdapterHolder(@NonNull View itemView) {
            super(itemView);
            // The background recolor and the click listener both go to the cslFlow view found
            // inside the item layout.
            view = itemView.findViewById(R.id.cslFlow);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIcon = itemView.findViewById(R.id.ivFlow);
        }
    }

    /**
     * Receives the adapter's own list, so any changes the listener makes to its beans show up on
     * later binds.
     */
    public interface ItemListener {
        public void onItemClick(List<FlexboxBean> flexboxList, int position);
    }
}
