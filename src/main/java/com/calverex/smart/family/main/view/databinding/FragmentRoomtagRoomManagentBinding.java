/*
 * Binds the room tag room management layout: a toolbar and a SwipeMenuRecyclerView from the
 * uispecs component package, used in place of the plain androidx RecyclerView. inflate creates the
 * layout and hands the root to bind. bind finds both children by ID and then runs the private
 * constructor.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomtagRoomManagentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeMenuRecyclerView mRcvRoomSetting;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomtagRoomManagentBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuRecyclerView mRcvRoomSetting, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.mRcvRoomSetting = mRcvRoomSetting;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout's own root view, not parent, because attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_roomtag_room_managent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.mRcvRoomSetting;
      // The generic lookup returns whatever view holds this ID, so the layout must declare a
      // SwipeMenuRecyclerView or a subclass here; any other class fails at this assignment with a
      // ClassCastException rather than the missing-view exception.
      SwipeMenuRecyclerView mRcvRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (mRcvRoomSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentRoomtagRoomManagentBinding((LinearLayout) rootView, mRcvRoomSetting,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
