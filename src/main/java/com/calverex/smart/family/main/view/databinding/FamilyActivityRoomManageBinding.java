/*
 * Binds the room-management screen layout: a LinearLayout root holding an action-bar view, a
 * SwipeMenuRecyclerView room list and an add-room TextView. Both inflate overloads inflate the
 * layout and then call bind; bind can also be given an existing root directly. bind resolves each
 * child by id and builds the object only when all three are found. The binding holds nothing but
 * those view references.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/**
 * Every public field is final and set once by the private constructor, so after bind succeeds none
 * of them can be null or change; the root is reachable only through getRoot.
 */
public final class FamilyActivityRoomManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final SwipeMenuRecyclerView srvRoomList;

  @NonNull
  public final TextView tvAddRoom;

  private FamilyActivityRoomManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvRoomList,
      @NonNull TextView tvAddRoom) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvRoomList = srvRoomList;
    this.tvAddRoom = tvAddRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it supplies layout params for the root
    // while this method controls attaching. A true attachToParent needs a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.family_activity_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomManageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_room_list;
      SwipeMenuRecyclerView srvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (srvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_add_room;
      TextView tvAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoom == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, even though every child was found.
      return new FamilyActivityRoomManageBinding((LinearLayout) rootView, actionBarLayout,
          srvRoomList, tvAddRoom);
    }
    // Reached only through a break, so id holds the first lookup that failed; getResourceName
    // turns that integer into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
