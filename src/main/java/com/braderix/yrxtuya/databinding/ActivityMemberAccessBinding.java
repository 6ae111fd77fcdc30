/*
 * Gives typed access to the views of the member access layout. Both inflate methods build the tree
 * from that layout and pass its root to bind. bind looks up seven required children by id in a
 * fixed order and throws on the first one absent. It takes managerAccountRoot from the root
 * itself, so that field and getRoot point to the same ConstraintLayout.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.yrxtuya.R;

public final class ActivityMemberAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundedImageView ivPortrait;

  /**
   * Same object as rootView: bind assigns it from the root without any lookup.
   */
  @NonNull
  public final ConstraintLayout managerAccountRoot;

  @NonNull
  public final View menuBar;

  @NonNull
  public final RecyclerView rcvDevices;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOption;

  private ActivityMemberAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull RoundedImageView ivPortrait,
      @NonNull ConstraintLayout managerAccountRoot, @NonNull View menuBar,
      @NonNull RecyclerView rcvDevices, @NonNull TextView tvEmail, @NonNull TextView tvName,
      @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPortrait = ivPortrait;
    this.managerAccountRoot = managerAccountRoot;
    this.menuBar = menuBar;
    this.rcvDevices = rcvDevices;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that addView below does the attaching; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_member_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberAccessBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPortrait;
      // ivPortrait must be a RoundedImageView or a subclass; a plain ImageView with this id fails
      // the cast at this assignment.
      RoundedImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      // No lookup and no id change here, so the root cannot be reported as missing; a root that is
      // not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout managerAccountRoot = (ConstraintLayout) rootView;

      id = R.id.menuBar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.rcvDevices;
      RecyclerView rcvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rcvDevices == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOption;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The root is passed as both rootView and managerAccountRoot, so either field reaches the
      // same view.
      return new ActivityMemberAccessBinding((ConstraintLayout) rootView, ivDelete, ivPortrait,
          managerAccountRoot, menuBar, rcvDevices, tvEmail, tvName, tvOption);
    }
    // id still holds the last id tried, e.g. R.id.tvEmail when every view before it was found, and
    // the message ends in id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
