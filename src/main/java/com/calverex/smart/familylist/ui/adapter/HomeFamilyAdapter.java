/*
 * Shows a list of families in a RecyclerView through the adapterdelegates library, with one
 * delegate for every row. The delegate inflates each row, attaches the one shared click listener
 * and binds a FamilyItem through the view holder. The holder stores the bound item as the row's
 * tag, so the listener receives a view whose tag is the tapped family. Each row shows the title, a
 * check mark for the chosen family, a pending label when the deal status is 1, and an icon picked
 * by the home mode.
 */
package com.calverex.smart.familylist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

/**
 * 家庭列表适配器
 */
public class HomeFamilyAdapter extends ListDelegationAdapter<List<FamilyItem>> {


    public HomeFamilyAdapter(Context context, View.OnClickListener listener) {
        delegatesManager.addDelegate(new FamilyDelegate(context, listener));
    }

    public static class FamilyDelegate extends AdapterDelegate<List<FamilyItem>> {
        private final View.OnClickListener mListener;
        private final LayoutInflater mInflater;

        public FamilyDelegate(Context context, View.OnClickListener listener) {
            this.mListener = listener;
            // The inflater comes from the given context and is later used with the parent and
            // attachToRoot false, so rows get the parent's layout params without being added to
            // it.
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent) {
            View view = mInflater
                    .inflate(getLayout(), parent, false);
            // Every row shares this listener; rows are told apart only by the tag that update
            // sets.
            view.setOnClickListener(mListener);
            return createViewHolder(view);
        }

        /**
         * Public and overridable, together with getLayout, so a subclass can supply a different
         * row layout and holder.
         */
        public RecyclerView.ViewHolder createViewHolder(View itemView) {
            return new FamilyItemViewHolder(itemView);
        }

        public int getLayout() {
            return R.layout.homepage_recycle_item_family;
        }

        @Override
        public boolean isForViewType(@NonNull List<FamilyItem> items, int position) {
            // The list is typed FamilyItem, so this is true for any non-null element and false
            // only for a null one.
            return items.get(position) instanceof FamilyItem;
        }

        @Override
        public void onBindViewHolder(@NonNull List<FamilyItem> items, int position,
                                     @NonNull RecyclerView.ViewHolder holder,
                                     @NonNull List<Object> payloads) {
            ((FamilyItemViewHolder) holder).update(items.get(position));
        }

    }

    public static class FamilyItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvChecked;
        TextView mTvTitle;
        TextView mTvStatus;
        ImageView mIvSmartSpace;

        public FamilyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mIvSmartSpace = itemView.findViewById(R.id.iv_smart_space);
        }

        /**
         * Returns a string resource id, or -1 when there is no label; for example, a deal status
         * of 0 or 2 gives -1.
         */
        public int getStatus(FamilyItem item) {
            if (item.getDealStatus() == 1) {
                return R.string.home_wait_join;
            }
            return -1;
        }

        public void update(FamilyItem item) {
            itemView.setTag(item);
            mTvTitle.setText(item.getTitle());
            // Guarded because a layout without iv_checked leaves this null; INVISIBLE keeps the
            // space, so titles line up across rows.
            if (null != mIvChecked) {
                mIvChecked.setVisibility(item.isChoosed() ? View.VISIBLE : View.INVISIBLE);
            }
            int status = getStatus(item);
            if (status == -1) {
                mTvStatus.setVisibility(View.GONE);
            } else {
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText(status);
            }

            // Mode 1 shows smart_space and mode 2 shows smb_space, and any other value hides the
            // icon. Every branch sets visibility because holders are recycled and would otherwise
            // keep an earlier row's state.
            switch (item.getHomeMode()) {
                case 1: {
                    mIvSmartSpace.setVisibility(View.VISIBLE);
                    mIvSmartSpace.setImageResource(R.drawable.smart_space);
                    break;
                }
                case 2: {
                    mIvSmartSpace.setVisibility(View.VISIBLE);
                    mIvSmartSpace.setImageResource(R.drawable.smb_space);
                    break;
                }
                default: {
                    mIvSmartSpace.setVisibility(View.GONE);
                    break;
                }
            }

        }
    }
}
