/*
 * Holds the views of the family_layout_share_invite_member layout: a RecyclerView and two text
 * views under a ConstraintLayout root. inflate builds the tree and always hands it to bind. bind
 * looks up rcvShareWay, tvRoleName and tvRoleTitle in that order and throws a NullPointerException
 * naming the first absent id. The holder keeps these references in final fields, so one instance
 * stays bound to one view tree.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyLayoutShareInviteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list itself gets no adapter or layout manager here; those have to be set on this view by
   * the caller.
   */
  @NonNull
  public final RecyclerView rcvShareWay;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvRoleTitle;

  private FamilyLayoutShareInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvShareWay, @NonNull TextView tvRoleName,
      @NonNull TextView tvRoleTitle) {
    this.rootView = rootView;
    this.rcvShareWay = rcvShareWay;
    this.tvRoleName = tvRoleName;
    this.tvRoleTitle = tvRoleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the parent's layout params while still
    // returning the layout root.
    View root = inflater.inflate(R.layout.family_layout_share_invite_member, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // The order decides which id is reported: if rcvShareWay and tvRoleTitle are both missing,
      // only rcvShareWay is named.
      id = R.id.rcvShareWay;
      RecyclerView rcvShareWay = ViewBindings.findChildViewById(rootView, id);
      if (rcvShareWay == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new FamilyLayoutShareInviteMemberBinding((ConstraintLayout) rootView, rcvShareWay,
          tvRoleName, tvRoleTitle);
    }
    // id holds the lookup that returned null, so the message names that exact view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
