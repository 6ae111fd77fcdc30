/*
 * Shows AI tags as RecyclerView chips, with an optional leading "all" chip. When there are more
 * than four tags and the list is collapsed, getItemCount reports one extra row and
 * onBindViewHolder draws a synthetic "all" item at position 0, shifting every real tag down by
 * one. getItemCount also records whether the four-tag limit applies, and onBindViewHolder reads
 * that flag, so binding relies on the count having been taken first, as RecyclerView does.
 * Highlighting comes from the caller's selected list, and taps go to the registered listener.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;

import java.util.List;

/**
 * AI标签流式布局适配器
 */
public class AiTagsFlowLayoutAdapter extends RecyclerView.Adapter<AiTagsFlowLayoutAdapter.AiTagViewHolder> {

    /**
     * Tap callbacks: onItemClick receives a real tag and its view, while onAllItemClick fires for
     * the synthetic leading chip.
     */
    public interface OnAiTagItemClickListener {
        void onItemClick(View v ,AITagBean bean);
        void onAllItemClick();
    }

    private final Context mContext;
    private final List<AITagBean> mDataList;
    private List<AITagBean> selectedList;
    private OnAiTagItemClickListener itemClickListener;
    /**
     * When false and there are more than four tags, the "all" chip is added; the flag also picks
     * the item background. Changing it through setExpand does not notify the adapter, so the
     * caller must refresh the list.
     */
    private boolean isExpand;
    // <=4 child count ,don't show all icon
    private boolean isShowAllLimit;


    public AiTagsFlowLayoutAdapter(Context context, List<AITagBean> aiTagBeans) {
        mContext = context;
        mDataList = aiTagBeans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items. For example, 6 tags give 7 rows when collapsed and 6
        // when expanded, while 3 tags give 3 rows either way.
        int count = mDataList != null ? mDataList.size() : 0;
        if (count <= 4) {
            isShowAllLimit = true;
            return count;
        } else {
            isShowAllLimit = false;
            return isExpand ? count : count+1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AiTagViewHolder holder, int position) {
        // The leading row gets a fresh bean holding only the localized "all" text, and it is never
        // drawn as selected.
        if (!isExpand && position==0 && !isShowAllLimit) {
            AITagBean bean = new AITagBean();
            bean.setDescription(mContext.getString(R.string.ipc_message_center_ai_tag_all));
            holder.updateUI(bean, false,true);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onAllItemClick();
                }
            });
        } else {
            // This undoes the one-row shift caused by the "all" chip: with 6 tags collapsed,
            // position 3 binds mDataList index 2.
            if (!isExpand && position> 0 && !isShowAllLimit) {
                position --;
            }
            AITagBean bean = mDataList.get(position);
            // Selection uses List.contains, so it matches by the bean's equals; a null selected
            // list means nothing is highlighted.
            holder.updateUI(bean, selectedList != null && selectedList.contains(bean), false);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, bean);
                }
            });
        }
        // Expanded and collapsed lists use different themed backgrounds, resolved from the current
        // theme at each bind.
        int attr = isExpand ? R.attr.camera_message_center_ai_tag_expend_bg : R.attr.camera_message_center_ai_tag_bg;
        holder.itemView.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(mContext, attr).resourceId);
    }

    @NonNull
    @Override
    public AiTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AiTagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_message_center_ai_tags_item, parent, false));
    }

    public static class AiTagViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView tagIcon;
        private final TextView tagTxt;

        public AiTagViewHolder(View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.message_ai_tag_iv);
            tagTxt = itemView.findViewById(R.id.message_ai_tag_txt);
        }

        public void updateUI(AITagBean bean, boolean selected,boolean isAllIcon) {
            // The bean is stored on the view so it can be read back from the clicked view.
            itemView.setTag(bean);
            tagTxt.setText(bean.getDescription());
            if (isAllIcon) {
                tagIcon.setImageResource(R.drawable.ipc_msg_ai_tag_all);
            } else {
                // Real tags load their icon from the bean's URL through Fresco, while the "all"
                // chip uses a bundled drawable.
                tagIcon.setImageURI(bean.getIconUrl());
            }
            // Icon and text share one tint: a fixed colour resource when selected, otherwise the
            // theme's tag text colour.
            if (selected) {
                tagIcon.setColorFilter(tagTxt.getContext().getResources().getColor(R.color.camera_message_ai_tag_selected));
                tagTxt.setTextColor(tagTxt.getContext().getResources().getColor(R.color.camera_message_ai_tag_selected));
            } else {
                tagIcon.setColorFilter(ThemeUtils.getTypedValueByAttribute(tagTxt.getContext(), R.attr.camera_message_ai_tag_text_color).data);
                tagTxt.setTextColor(ThemeUtils.getTypedValueByAttribute(tagTxt.getContext(), R.attr.camera_message_ai_tag_text_color).data);
            }
        }
    }

    public boolean getExpend() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setOnItemClickListener(OnAiTagItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedList(List<AITagBean> selectedList) {
        this.selectedList = selectedList;
    }
}
