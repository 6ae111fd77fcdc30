/*
 * Shows preset point strings in a RecyclerView. updateData copies a given list into the adapter's
 * own list, and getItemCount and onBindViewHolder read from that list. Each row shows its point
 * through a formatted string resource. A row click passes the point and its position to the
 * listener set through setmOnItemClickListener.
 */
package com.calverex.smart.ipc.presetpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraPresetPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * The adapter's own copy of the points. updateData refills this same list object instead of
     * replacing it.
     */
    private List<String> points;

    private OnItemClickListener mOnItemClickListener;

    public CameraPresetPointAdapter(Context context) {
        this.mContext = context;
        points = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders made by onCreateViewHolder are ViewHolder instances; any other holder is
        // left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).update(points.get(position), position);
        }
    }

    public void updateData(List<String> pointList) {
        // A null list leaves the current points untouched, while an empty list clears them.
        if (null != pointList) {
            points.clear();
            points.addAll(pointList);
        }
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the inflated row to its parent itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_preset_point_item, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvPresetPointTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvPresetPointTitle = itemView.findViewById(R.id.tv_preset_point_title);
        }

        public void update(String point, final int pos) {
            // The point fills the placeholder of the ipc_settings_preset_item format string.
            mTvPresetPointTitle.setText(String.format(mContext.getString(R.string.ipc_settings_preset_item), point));
            // A new click listener is set on every bind, so a recycled row reports the point and
            // position of its current binding, not of earlier data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(point, pos);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(String point, int pos);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
