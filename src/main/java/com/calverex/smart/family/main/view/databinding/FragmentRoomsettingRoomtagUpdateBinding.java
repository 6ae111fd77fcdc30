/*
 * Binds the two views of the room tag update layout, a RecyclerView and a toolbar, to final
 * fields. inflate creates the layout and bind resolves both children by ID before the private
 * constructor runs, so a binding is only ever built with both present.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomsettingRoomtagUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomsettingRoomtagUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsettingRoomtagUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false matters here: the three-argument form calls addView on parent when
    // attachToParent is true, and parent is null on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsettingRoomtagUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_roomsetting_roomtag_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsettingRoomtagUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; bind given any other view that
      // holds these IDs fails here with a ClassCastException instead of the missing-view
      // exception.
      return new FragmentRoomsettingRoomtagUpdateBinding((LinearLayout) rootView, recycleview,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
