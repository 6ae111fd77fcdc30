/*
 * Gives typed access to the views of the room list management layout: a RecyclerView, a toolbar, a
 * FrameLayout and an edit text. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up the four children by ID and builds the binding through the private
 * constructor only when all of them are found. bind can also be called directly on a view that is
 * already inflated.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomlistManagentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mRvcList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView tvEdit;

  private FragmentRoomlistManagentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mRvcList, @NonNull ThingCommonToolbar toolbar,
      @NonNull FrameLayout toolbarLayout, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.mRvcList = mRvcList;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomlistManagentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomlistManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root can take layout parameters from it, but attaching is done by
    // hand so inflate returns the layout's own root, which bind needs, rather than parent; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_roomlist_managent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomlistManagentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID still held in id.
    int id;
    missingId: {
      // IDs are tried in field order, so if both mRvcList and tvEdit are absent, only mRvcList is
      // named in the exception.
      id = R.id.mRvcList;
      RecyclerView mRvcList = ViewBindings.findChildViewById(rootView, id);
      if (mRvcList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new FragmentRoomlistManagentBinding((RelativeLayout) rootView, mRvcList, toolbar,
          toolbarLayout, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
