/*
 * Binds a list of UserThirdPartInfoBean entries to RecyclerView rows. Each row shows a title, an
 * icon, a checkbox that cannot be clicked, and an optional subtitle. Callers replace the contents
 * through updateData, which redraws every row. Row taps go to the listener set with
 * setItemClickListener, and that listener decides what changes. getDataBean returns the same list
 * the adapter renders, so edits made through it appear only after a notify call.
 */
package com.calverex.smart.outdoor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

public class PushOperateAdapter extends RecyclerView.Adapter<PushOperateAdapter.PushOperateViewHolder> {

    private Context mContext;

    /**
     * Created once and only ever cleared and refilled, so the adapter and callers of getDataBean
     * always share this one instance.
     */
    private List<UserThirdPartInfoBean> beans = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    public PushOperateAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the entries into the existing list instead of keeping the argument. A null argument
     * makes addAll throw after the list has already been cleared.
     */
    public void updateData(List<UserThirdPartInfoBean> data) {
        if (beans != null) {
            beans.clear();
            beans.addAll(data);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull PushOperateViewHolder holder, final int position) {
        final UserThirdPartInfoBean userThirdPartInfoBean = beans.get(position);
        holder.tvTitle.setText(userThirdPartInfoBean.getTitle());
        holder.imageView.setImageResource(userThirdPartInfoBean.getPushIcon());
        holder.checkbox.setChecked(userThirdPartInfoBean.isChecked());

        boolean unableTipEmpty = TextUtils.isEmpty(userThirdPartInfoBean.getUnableTip());
        boolean subtitleEmpty = TextUtils.isEmpty(userThirdPartInfoBean.getSubtitle());
        // The subtitle shows only for a checked bean with at least one non-empty text, and
        // unableTip takes precedence over subtitle. For example, a checked bean with subtitle "x"
        // and an empty unableTip shows "x" in the b6_n3 colour, while a non-empty unableTip shows
        // that tip in the m2 colour instead.
        if (!userThirdPartInfoBean.isChecked() || (subtitleEmpty && unableTipEmpty)) {
            holder.tvSubtitle.setVisibility(View.GONE);
        } else {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(unableTipEmpty ? userThirdPartInfoBean.getSubtitle() : userThirdPartInfoBean.getUnableTip());
            holder.tvSubtitle.setTextColor(unableTipEmpty ? mContext.getResources().getColor(R.color.thing_theme_color_b6_n3) : mContext.getResources().getColor(R.color.thing_theme_color_m2));
        }
        // The listener captures the bean and position from bind time. itemClickListener is read at
        // click time, so a listener set after binding is still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(userThirdPartInfoBean, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public PushOperateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.scene_operate_push_list_item, parent, false);
        return new PushOperateViewHolder(itemView);
    }

    public List<UserThirdPartInfoBean> getDataBean() {
        return  beans;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public static class PushOperateViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubtitle;
        private TextView tvTitle;
        private ImageView imageView;
        private CheckBoxWithAnim checkbox;

        public PushOperateViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_call_to);
            checkbox = itemView.findViewById(R.id.cbwa_checkbox);
            // The checkbox cannot be clicked, so touches on it are not consumed there, and its
            // state changes only when the bean's checked flag is rebound.
            checkbox.setClickable(false);
            imageView = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Receives the bound bean together with the adapter position it had when the row was bound.
     */
    public interface OnItemClickListener {
        void onClick(UserThirdPartInfoBean bean, int position);
    }
}
