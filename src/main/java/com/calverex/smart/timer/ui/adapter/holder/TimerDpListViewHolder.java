package com.calverex.smart.timer.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.timer.ui.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.recyclerView.OnItemClickListener;

/** A row of the timer's data points: the dp's name and the value the timer sets; a click opens its choices. */
public class TimerDpListViewHolder extends RecyclerView.ViewHolder {
    private final AdaptiveItemView dpNameView;

    public TimerDpListViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        dpNameView = itemView.findViewById(R.id.tv_dpName);
        itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
    }

    public AdaptiveItemView getDpNameView() {
        return dpNameView;
    }
}
