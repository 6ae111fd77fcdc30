/*
 * Binds the bottom block of a family settings list, a LinearLayout root holding a divider, one row
 * layout and three labels. The inflate overloads inflate the settings bottom layout without
 * attaching it, optionally add it to the parent, then call bind. bind locates each child by id
 * before constructing the holder. Any absent child makes bind throw a NullPointerException
 * carrying that id's resource name, so a returned binding has every field set.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * The fields are direct references to views in the inflated tree; the binding holds no state
 * beyond them.
 */
public final class FamilyRecycleItemSettingBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerFamilyMember;

  @NonNull
  public final RelativeLayout rlTransferFamily;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvLeaveFamily;

  @NonNull
  public final TextView tvRemoveFamily;

  private FamilyRecycleItemSettingBottomBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerFamilyMember, @NonNull RelativeLayout rlTransferFamily,
      @NonNull TextView tvAddMember, @NonNull TextView tvLeaveFamily,
      @NonNull TextView tvRemoveFamily) {
    this.rootView = rootView;
    this.dividerFamilyMember = dividerFamilyMember;
    this.rlTransferFamily = rlTransferFamily;
    this.tvAddMember = tvAddMember;
    this.tvLeaveFamily = tvLeaveFamily;
    this.tvRemoveFamily = tvRemoveFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSettingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes produce no layout params; add the view
    // later or use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSettingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching goes through addView, which fails with
    // a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.family_recycle_item_setting_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSettingBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // dividerFamilyMember is typed as a plain View, so any view class under that id is accepted.
      id = R.id.divider_family_member;
      View dividerFamilyMember = ViewBindings.findChildViewById(rootView, id);
      if (dividerFamilyMember == null) {
        break missingId;
      }

      id = R.id.rl_transfer_family;
      RelativeLayout rlTransferFamily = ViewBindings.findChildViewById(rootView, id);
      if (rlTransferFamily == null) {
        break missingId;
      }

      id = R.id.tv_add_member;
      TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tv_leave_family;
      TextView tvLeaveFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveFamily == null) {
        break missingId;
      }

      id = R.id.tv_remove_family;
      TextView tvRemoveFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFamily == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new FamilyRecycleItemSettingBottomBinding((LinearLayout) rootView, dividerFamilyMember,
          rlTransferFamily, tvAddMember, tvLeaveFamily, tvRemoveFamily);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
