/*
 * Shows permission entries as rows of permission_dialog_item, each with an icon, title,
 * description, a granted or not-granted status icon and an optional special intro.
 * setPermissionList replaces the whole contents and redraws every row. A row tap is passed, with
 * its bean and position, to the listener from setOnPerClickListener.
 */
package com.calverex.smart.permission.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.permission.ui.R;
import com.calverex.smart.permission.ui.bean.PermissionBean;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    /**
     * The adapter keeps this one list object and never swaps it. setPermissionList copies entries
     * into it, so later changes to the caller's list show only after another call.
     */
    private List<PermissionBean> permissionList = new ArrayList<>();

    public interface OnPerItemClickListener {
        void onItemClick(PermissionBean permissionBean, int position);
    }

    /**
     * May stay null, and then row taps do nothing.
     */
    private OnPerItemClickListener mListener;

    @Override
    public int getItemCount() {
        if (permissionList == null || permissionList.size() == 0) {
            return 0;
        }
        return permissionList.size();
    }

    public void setOnPerClickListener(OnPerItemClickListener listener) {
        mListener = listener;
    }


    public void setPermissionList(List<PermissionBean> permissionList) {
        // Clearing first makes an empty argument empty the list. A null argument makes addAll
        // throw.
        this.permissionList.clear();
        this.permissionList.addAll(permissionList);
        // Rebinds all rows because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, final int position) {
        if (permissionList == null || permissionList.size() == 0) {
            return;
        }
        // position is in range because getItemCount reports this list's size.
        final PermissionBean bean = permissionList.get(position);
        holder.ivPerIcon.setImageResource(bean.getResId());
        holder.tvPerTitle.setText(bean.getTitle());
        holder.tvPerDesc.setText(bean.getDesc());
        holder.ivPerStatus.setImageResource(bean.isHasPermission() ? R.drawable.per_allow : R.drawable.per_not_permission);

        // Both branches set alpha because holders are recycled: a row last bound to a granted item
        // would otherwise stay at 0.3 when reused for an ungranted one.
        if (bean.isHasPermission()) {
            //already granted: dim the item
            holder.ivPerIcon.setAlpha(0.3f);
            holder.tvPerTitle.setAlpha(0.3f);
            holder.tvPerDesc.setAlpha(0.3f);
            holder.ivPerStatus.setAlpha(0.3f);
        } else {
            holder.ivPerIcon.setAlpha(1f);
            holder.tvPerTitle.setAlpha(1f);
            holder.tvPerDesc.setAlpha(1f);
            holder.ivPerStatus.setAlpha(1f);
        }
        // A null or empty intro hides the view, and a reused row never keeps an old intro.
        if (TextUtils.isEmpty(bean.getSpecialIntro())) {
            holder.tvSpecialIntro.setVisibility(View.GONE);
        } else {
            holder.tvSpecialIntro.setText(bean.getSpecialIntro());
            holder.tvSpecialIntro.setVisibility(View.VISIBLE);
        }
        // The listener is read at click time, so one set after binding still gets taps. position
        // is the value captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent still supplies
        // the layout params.
        return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_dialog_item, parent, false));
    }

    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        ThingImageView ivPerIcon;
        ThingTextView tvPerTitle;
        ThingTextView tvPerDesc;
        ThingImageView ivPerStatus;
        ThingTextView tvSpecialIntro;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPerIcon = itemView.findViewById(R.id.per_icon);
            tvPerTitle = itemView.findViewById(R.id.per_title);
            tvPerDesc = itemView.findViewById(R.id.per_desc);
            ivPerStatus = itemView.findViewById(R.id.per_status);
            tvSpecialIntro = itemView.findViewById(R.id.per_special_intro);
        }
    }

}
