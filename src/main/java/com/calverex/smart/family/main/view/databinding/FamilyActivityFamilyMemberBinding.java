/*
 * Binds the family_activity_family_member layout to its LinearLayout root, an action bar view and
 * a plain RecyclerView. inflate creates the tree and defers to bind. bind finds both children by
 * id and throws a NullPointerException naming the first missing id, so a returned instance has no
 * null views.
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

public final class FamilyActivityFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * A plain androidx RecyclerView, unlike the swipe-menu lists bound for the create and manage
   * layouts.
   */
  @NonNull
  public final RecyclerView rvMemberSetting;

  private FamilyActivityFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvMemberSetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvMemberSetting = rvMemberSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.family_activity_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out to the throw on the first null lookup, leaving id set to that view's id.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_member_setting;
      RecyclerView rvMemberSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberSetting == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FamilyActivityFamilyMemberBinding((LinearLayout) rootView, actionBarLayout,
          rvMemberSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
