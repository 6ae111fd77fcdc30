/*
 * Lists message categories as selectable tabs in a RecyclerView. Each row shows a bean's
 * description and takes its selected look from the bean's own flag, so the caller changes the
 * selection by updating the beans and refreshing the adapter. Taps report the tapped row's
 * position to the registered listener, which can use it as an index into the same list it passed
 * in.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

public class CameraMessageTypeAdapter extends RecyclerView.Adapter<CameraMessageTypeAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the index, in the adapter's classify list, of the tapped row.
         */
        void onClick(int position);
    }

    private List<CameraMessageClassifyBean> classifyList;
    private Context mContext;

    public CameraMessageTypeAdapter(Context context, List<CameraMessageClassifyBean> classifyList) {
        this.mContext = context;
        this.classifyList = classifyList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.classifyName.setText(classifyList.get(position).getDescribe());
        // The bean's flag is copied onto the TextView, and that view state is then read back to
        // choose the text colour.
        holder.classifyName.setSelected(classifyList.get(position).isSelected());
        if (holder.classifyName.isSelected()) {
            // Selected tabs use a fixed ARGB colour, while the others use the theme's normal tab
            // text colour.
            holder.classifyName.setTextColor(Color.parseColor("#FF4B5EEF"));
        } else {
            int textNormal = ThemeUtils.getTypedValueByAttribute(mContext, R.attr.camera_message_center_tab_text_normal_color).data;
            holder.classifyName.setTextColor(textNormal);
        }
        // The listener gets the position captured at this bind, so it stays correct only until
        // rows are inserted or removed without this row being bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.camera_message_center_class_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, and the list is read directly, so later changes to it appear
        // after a refresh.
        return classifyList == null ? 0 : classifyList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView classifyName;

        public ViewHolder(View itemView) {
            super(itemView);
            classifyName = (TextView) itemView.findViewById(R.id.classify_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
