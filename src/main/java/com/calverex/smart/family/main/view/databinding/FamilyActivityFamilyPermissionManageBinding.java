/*
 * Binds the family_activity_family_permission_manage layout, rooted in a ConstraintLayout, to an
 * action bar view, a RecyclerView and a nested binding for an included empty-state layout. bind
 * looks up each child by id in order. For layoutEmpty it wraps the found view with
 * FamilyPmsEmptyLayoutBinding.bind before moving on. Any missing id ends bind with a
 * NullPointerException naming it.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyPermissionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Holds a nested binding rather than a view, so the included layout's own children are reached
   * through this field.
   */
  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  @NonNull
  public final RecyclerView rcvFamilyPmsList;

  private FamilyActivityFamilyPermissionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty,
      @NonNull RecyclerView rcvFamilyPmsList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.layoutEmpty = layoutEmpty;
    this.rcvFamilyPmsList = rcvFamilyPmsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; attachToParent true then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_permission_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here use camelCase names, so the layout must declare actionBarLayout, layoutEmpty and
      // rcvFamilyPmsList exactly, not the snake_case forms looked up for the other layouts.
      id = R.id.actionBarLayout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Runs before the rcvFamilyPmsList lookup, so anything FamilyPmsEmptyLayoutBinding.bind
      // throws propagates first, even when the list id is also missing.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.rcvFamilyPmsList;
      RecyclerView rcvFamilyPmsList = ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilyPmsList == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FamilyActivityFamilyPermissionManageBinding((ConstraintLayout) rootView,
          actionBarLayout, binding_layoutEmpty, rcvFamilyPmsList);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
