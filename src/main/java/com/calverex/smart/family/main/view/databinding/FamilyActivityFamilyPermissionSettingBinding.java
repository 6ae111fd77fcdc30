/*
 * Binds the views of the family_activity_family_permission_setting layout into typed fields: a
 * ConstraintLayout root holding an action bar view and a RecyclerView. Both inflate overloads
 * build the view tree and hand it to bind. bind looks each child up by id and either returns a
 * binding with every field filled or throws with the first id it could not find, so the layout's
 * ids and root type must stay in step with this class.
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

public final class FamilyActivityFamilyPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rcvPmsSet;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private FamilyActivityFamilyPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rcvPmsSet) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rcvPmsSet = rcvPmsSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a non-null parent only supplies
    // layout params here, and attaching is done just below when asked.
    View root = inflater.inflate(R.layout.family_activity_family_permission_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id pointing at the view
    // that was missing.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rcvPmsSet;
      RecyclerView rcvPmsSet = ViewBindings.findChildViewById(rootView, id);
      if (rcvPmsSet == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FamilyActivityFamilyPermissionSettingBinding((ConstraintLayout) rootView,
          actionBarLayout, rcvPmsSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
