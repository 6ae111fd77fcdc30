/*
 * Gives typed access to the item_space_enum_list_view layout's root ConstraintLayout,
 * FlowContainer and name TextView. Both inflate overloads build the tree and pass its root to
 * bind. bind calls the private constructor only after every required child is found, so no field
 * is ever null. Otherwise it throws a NullPointerException naming the missing child.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.FlowContainer;

public final class ItemSpaceEnumListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FlowContainer flowContainer;

  @NonNull
  public final TextView tvName;

  private ItemSpaceEnumListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull FlowContainer flowContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clView = clView;
    this.flowContainer = flowContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, since attaching would return the parent rather
    // than the layout root that bind expects; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_enum_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // clView is the root itself, so a root of another class fails here with ClassCastException
      // before any lookup.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.flow_container;
      FlowContainer flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpaceEnumListViewBinding((ConstraintLayout) rootView, clView, flowContainer,
          tvName);
    }
    // Reached only by break: if tv_name is absent, id is R.id.tv_name and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
