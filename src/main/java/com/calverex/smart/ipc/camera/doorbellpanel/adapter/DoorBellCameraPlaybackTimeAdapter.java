/*
 * Lists a day's recording pieces for the doorbell playback page, one row each with its start time
 * and length. setItems stores the list, and onBindViewHolder formats each TimePieceBean's times,
 * which are in seconds. A tap hands the row's position and its piece to the listener given at
 * construction.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The doorbell playback page's list of a day's recordings: each its start time and length; a tap plays it. */
public class DoorBellCameraPlaybackTimeAdapter extends RecyclerView.Adapter<DoorBellCameraPlaybackTimeAdapter.Holder> {
    public interface OnItemOperateListener {
        void onClick(int pos, Object obj);
    }

    private final LayoutInflater mInflater;
    /**
     * Called without a null check, so it must be non-null.
     */
    private final OnItemOperateListener mListener;
    private List<TimePieceBean> mItems = new ArrayList<>();

    public DoorBellCameraPlaybackTimeAdapter(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setItems(List<TimePieceBean> items) {
        // Keeps the caller's list itself, not a copy, and null becomes empty. It does not notify,
        // so the caller must refresh the adapter.
        mItems = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.camera_item_doorbell_playback_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TimePieceBean piece = mItems.get(position);
        // Start and end are in seconds, hence the times 1000 to reach milliseconds. The time is
        // shown in the phone's time zone.
        String start = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(piece.getStartTime() * 1000L));
        int length = piece.getEndTime() - piece.getStartTime();
        holder.start.setText(start);
        // A length of 125 seconds (start 100, end 225) shows as 02:05. Lengths of an hour or more
        // keep counting minutes, so 3700 shows as 61:40.
        holder.length.setText(String.format(Locale.US, "%02d:%02d", length / 60, length % 60));
        // The position is read at click time, so it follows moves since the bind; the piece is the
        // one bound.
        holder.itemView.setOnClickListener(v -> mListener.onClick(holder.getAdapterPosition(), piece));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView start;
        final TextView length;

        Holder(View itemView) {
            super(itemView);
            start = itemView.findViewById(R.id.tv_record_start);
            length = itemView.findViewById(R.id.tv_record_length);
        }
    }
}
