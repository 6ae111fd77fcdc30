package com.calverex.smart.floatingx.view;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

/** The floating view's content and its child views found by id (looked up once). */
public class FxViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public FxViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }

    @NonNull
    public View getView() {
        return itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
