/*
 * Binds the family_activity_family_create layout to its LinearLayout root, an action bar view and
 * a SwipeMenuRecyclerView. The inflate overloads create the tree and pass it to bind. bind looks
 * up both children by id and throws a NullPointerException naming the first missing one, so
 * neither field is ever null.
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

public final class FamilyActivityFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Typed as the project's swipe-menu RecyclerView; the view carrying rv_room_list must be of that
   * type or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvRoomList;

  private FamilyActivityFamilyCreateBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView rvRoomList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root, not the parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.family_activity_family_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw, with id still set to the missing view's id.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      SwipeMenuRecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new FamilyActivityFamilyCreateBinding((LinearLayout) rootView, actionBarLayout,
          rvRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
