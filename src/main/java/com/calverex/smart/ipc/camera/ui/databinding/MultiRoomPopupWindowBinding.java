/*
 * Binds multi_room_popup_window, whose RelativeLayout root contains a RecyclerView rvMain and a
 * plain View viewBg. Either inflate method builds the view tree and passes it to bind, which
 * resolves both children before the constructor runs.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class MultiRoomPopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  /**
   * Typed only as View, so any widget with ID view_bg satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private MultiRoomPopupWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiRoomPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiRoomPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_room_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiRoomPopupWindowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      // rv_main is checked first, so a tree lacking both children reports rv_main.
      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // The generic return type of findChildViewById lets a View be assigned here without a cast.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different root type throws here, after both lookups
      // have passed.
      return new MultiRoomPopupWindowBinding((RelativeLayout) rootView, rvMain, viewBg);
    }
    // getResourceName turns the numeric ID into a readable name; for a missing view_bg, the
    // message ends with :id/view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
