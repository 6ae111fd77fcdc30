/*
 * Shows door locks by name for the bind page. updateList replaces the adapter's own copy of the
 * locks without notifying, so the caller refreshes it. Each row's click passes its DoorLockBean to
 * whatever listener is set at click time.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/** Door locks by name; a tap goes to the listener when one is set (the bind page's choice). */
public class DoorbellRemoteUnlockBindAdapter extends RecyclerView.Adapter<DoorbellRemoteUnlockBindAdapter.ViewHolder> {
    public interface OnLockClickListener {
        void onClick(DoorLockBean lock);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter's own list, filled only through updateList; callers' lists are never held.
     */
    private final List<DoorLockBean> locks = new ArrayList<>();
    private OnLockClickListener listener;

    public DoorbellRemoteUnlockBindAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void updateList(List<DoorLockBean> list) {
        locks.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            locks.addAll(list);
        }
    }

    public void setOnLockClickListener(OnLockClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.camera_item_doorbell_lock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DoorLockBean lock = locks.get(position);
        holder.name.setText(lock.getName());
        // The listener is read when the row is clicked, not when it is bound, so setting it after
        // the rows appear still works. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(lock);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_lock_name);
        }
    }
}
