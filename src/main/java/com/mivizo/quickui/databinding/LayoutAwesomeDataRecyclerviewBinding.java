/*
 * Inflates the layout_awesome_data_recyclerview layout, or binds a root that is already inflated,
 * whose root is a StateLayout. It finds a RecyclerView and a SmartRefreshLayout below it by id.
 * inflate hands the inflated root to bind, which looks up both children in order and throws if
 * either is absent. The StateLayout root is exposed both through getRoot() and as viewStateLayout,
 * and both refer to the same object.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;
import com.mivizo.quickui.recyclerview.SmartRefreshLayout;
import com.mivizo.quickui.statelayout.StateLayout;

public final class LayoutAwesomeDataRecyclerviewBinding implements ViewBinding {
    /**
     * The layout root typed as StateLayout; the same object as viewStateLayout.
     */
    @NonNull
    private final StateLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Taken from the root by casting, not by id, because child lookups search only below the root.
     */
    @NonNull
    public final StateLayout viewStateLayout;

    private LayoutAwesomeDataRecyclerviewBinding(@NonNull StateLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull StateLayout viewStateLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.viewStateLayout = viewStateLayout;
    }

    @Override
    @NonNull
    public StateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAwesomeDataRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed and nothing is attached, so the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAwesomeDataRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the StateLayout root comes back rather than the parent. A
        // non-null parent only contributes layout params.
        View root = inflater.inflate(R.layout.layout_awesome_data_recyclerview, parent, false);
        if (attachToParent) {
            // Explicit attach, used only when requested, with a parent that must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAwesomeDataRecyclerviewBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        missingId: {
            // RecyclerView is checked first; if it is missing, the break reports its id and
            // smartRefreshLayout is never looked up.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            // The lookup matches any descendant of the root, so this view may sit at any depth in
            // the layout.
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // A root that is not a StateLayout throws ClassCastException here rather than the
            // missing-view exception.
            StateLayout viewStateLayout = (StateLayout) rootView;

            return new LayoutAwesomeDataRecyclerviewBinding((StateLayout) rootView, recyclerView,
                    smartRefreshLayout, viewStateLayout);
        }
        // Converts the id of the first missing view into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
