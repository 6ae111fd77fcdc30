/*
 * Wraps the activity_member layout in a typed holder so callers reach its fifteen named views
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each child by id in a fixed order, stops at the first absent one, and otherwise
 * passes all of them to the private constructor. Every field is final, so a binding keeps pointing
 * at the views of the one tree it was bound to.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityMemberBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts it to ConstraintLayout, so a layout
   * whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnMemberRemove;

  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final LinearLayout containerAccount;

  @NonNull
  public final LinearLayout containerMemberAccess;

  @NonNull
  public final LinearLayout containerNickname;

  @NonNull
  public final LinearLayout containerSharedDevice;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final RoundedImageView ivPortrait;

  @NonNull
  public final ImageView ivSharedArrow;

  /**
   * Refers to the very same object as rootView rather than to a child found by id, so changes made
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout managerAccountRoot;

  @NonNull
  public final View menuBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMemberAccess;

  @NonNull
  public final TextView tvMemberSharedDevice;

  @NonNull
  public final TextView tvNickName;

  private ActivityMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnMemberRemove, @NonNull ConstraintLayout clMember,
      @NonNull LinearLayout containerAccount, @NonNull LinearLayout containerMemberAccess,
      @NonNull LinearLayout containerNickname, @NonNull LinearLayout containerSharedDevice,
      @NonNull ImageView ivNameArrow, @NonNull RoundedImageView ivPortrait,
      @NonNull ImageView ivSharedArrow, @NonNull ConstraintLayout managerAccountRoot,
      @NonNull View menuBar, @NonNull TextView tvAccount, @NonNull TextView tvMemberAccess,
      @NonNull TextView tvMemberSharedDevice, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.btnMemberRemove = btnMemberRemove;
    this.clMember = clMember;
    this.containerAccount = containerAccount;
    this.containerMemberAccess = containerMemberAccess;
    this.containerNickname = containerNickname;
    this.containerSharedDevice = containerSharedDevice;
    this.ivNameArrow = ivNameArrow;
    this.ivPortrait = ivPortrait;
    this.ivSharedArrow = ivSharedArrow;
    this.managerAccountRoot = managerAccountRoot;
    this.menuBar = menuBar;
    this.tvAccount = tvAccount;
    this.tvMemberAccess = tvMemberAccess;
    this.tvMemberSharedDevice = tvMemberSharedDevice;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attachment, so layout_ attributes on the root tag are not turned
   * into layout params.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached but still passes parent, so the inflater can build the root's
    // layout params from it. Attaching is done by hand so that bind receives the inflated root,
    // not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order below and throws for the first one missing. For example, with
   * both clMember and tvAccount absent, the exception names only clMember.
   */
  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.btnMemberRemove;
      FButton btnMemberRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberRemove == null) {
        break missingId;
      }

      id = R.id.clMember;
      ConstraintLayout clMember = ViewBindings.findChildViewById(rootView, id);
      if (clMember == null) {
        break missingId;
      }

      id = R.id.containerAccount;
      LinearLayout containerAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerAccount == null) {
        break missingId;
      }

      id = R.id.containerMemberAccess;
      LinearLayout containerMemberAccess = ViewBindings.findChildViewById(rootView, id);
      if (containerMemberAccess == null) {
        break missingId;
      }

      id = R.id.containerNickname;
      LinearLayout containerNickname = ViewBindings.findChildViewById(rootView, id);
      if (containerNickname == null) {
        break missingId;
      }

      id = R.id.containerSharedDevice;
      LinearLayout containerSharedDevice = ViewBindings.findChildViewById(rootView, id);
      if (containerSharedDevice == null) {
        break missingId;
      }

      id = R.id.ivNameArrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ivPortrait;
      RoundedImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.ivSharedArrow;
      ImageView ivSharedArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSharedArrow == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as this view, so id is left unchanged and no null
      // check is needed.
      ConstraintLayout managerAccountRoot = (ConstraintLayout) rootView;

      id = R.id.menuBar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvMemberAccess;
      TextView tvMemberAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAccess == null) {
        break missingId;
      }

      id = R.id.tvMemberSharedDevice;
      TextView tvMemberSharedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSharedDevice == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The same rootView is passed twice, once
      // as the root and once as managerAccountRoot.
      return new ActivityMemberBinding((ConstraintLayout) rootView, btnMemberRemove, clMember,
          containerAccount, containerMemberAccess, containerNickname, containerSharedDevice,
          ivNameArrow, ivPortrait, ivSharedArrow, managerAccountRoot, menuBar, tvAccount,
          tvMemberAccess, tvMemberSharedDevice, tvNickName);
    }
    // Converts the failed numeric id into its full resource name (package:type/entry) so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding never exists with one of its views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
