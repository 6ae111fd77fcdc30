/*
 * Shows a list of titles, each with a check mark, backed by a boolean array that is stored by
 * reference, so every toggle is visible to whoever passed it in. A tap on a row flips its entry,
 * informs the item listener and redraws the row. The exception is when no other row is checked and
 * an only-one listener is set: then that listener is told instead, and the array is left as it is.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraReceiverNoDisturbMultiCheckAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbMultiCheckAdapter.VH> {

    private final String[] items;
    private final boolean[] checkItems;
    private final Context mContext;

    private OnItemClickListener listener;
    OnOnlyOneCheckListener onOnlyOneCheckListener;

    public CameraReceiverNoDisturbMultiCheckAdapter(String[] items, boolean[] checkItems, Context mContext) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = mContext;
    }

    /**
     * Returns true when no position other than pos is checked, whatever pos itself holds. For
     * [false, true, false] and pos 1 it returns true; for [true, true, false] and pos 1 it returns
     * false.
     */
    private static boolean isOnlyOneChoose(boolean[] list, int pos) {
        for (int i = 0; i < list.length; i++) {
            //遍历其他位置, 看是否有被选中的
            if (i != pos && list[i]) {
                //别的位置有一个为true, 说明不止一个
                return false;
            }
        }
        //走到这里说明其他位置都没有选中
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.mTvTitle.setText(items[position]);

        if (checkItems[position]) {
            ViewUtils.setViewVisible(holder.mIvChecked);
        } else {
            ViewUtils.setViewInvisible(holder.mIvChecked);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; a negative value such as NO_POSITION fails the
            // range check, and the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (checkItems.length >= pos && pos >= 0) {
                if (isOnlyOneChoose(checkItems, pos)) {
                    if (onOnlyOneCheckListener != null) {
                        // Returns before the toggle, so in this case checkItems and the row stay
                        // unchanged and the listener gets the current state of the tapped row.
                        onOnlyOneCheckListener.onOnlyOneClick(pos, checkItems[pos]);
                        return;
                    }
                }
                // 普通选择
                boolean reverse = !checkItems[pos];
                // Flipped in place in the shared array before the listener runs, so the listener
                // is given the new state; the row is redrawn afterwards.
                checkItems[pos] = reverse;
                if (listener != null) {
                    listener.onItemClick(v, pos, reverse);
                }
                notifyItemChanged(pos);
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.camera_newui_recycle_item_checkable, null);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.length;
    }

    public static class VH extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        ImageView mIvChecked;

        public VH(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos, boolean checked);
    }

    public interface OnOnlyOneCheckListener {
        //点击的item之外没有其他item被选中时触发
        void onOnlyOneClick(int pos, boolean checked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener onOnlyOneCheckListener) {
        this.onOnlyOneCheckListener = onOnlyOneCheckListener;
    }
}
