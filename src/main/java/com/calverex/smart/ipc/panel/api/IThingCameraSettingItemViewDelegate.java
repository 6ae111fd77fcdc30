package com.calverex.smart.ipc.panel.api;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row view that another module registers into the camera settings list under its own id: it makes its view holder
 * and binds it by the row's id.
 */
public interface IThingCameraSettingItemViewDelegate {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, String id);
}
