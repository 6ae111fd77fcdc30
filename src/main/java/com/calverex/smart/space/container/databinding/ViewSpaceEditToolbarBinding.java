/*
 * Binds the view_space_edit_toolbar layout to typed fields. inflate builds the tree and hands the
 * root to bind. bind resolves the tv_cancel and tv_finish text children by id and throws if either
 * is absent. The resulting object holds the root twice: privately as rootView for getRoot, and
 * publicly as spaceEditToolbar.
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

public final class ViewSpaceEditToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot returns, exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout spaceEditToolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFinish;

  private ViewSpaceEditToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout spaceEditToolbar, @NonNull TextView tvCancel,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.spaceEditToolbar = spaceEditToolbar;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no LayoutParams, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build the root's LayoutParams. attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_space_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the id that was looked up last.
    int id;
    missingId: {
      // The toolbar is the root itself, so it is cast instead of looked up and can never be the
      // reported missing id. A root of another class fails here with ClassCastException before any
      // lookup.
      ConstraintLayout spaceEditToolbar = (ConstraintLayout) rootView;

      // tv_cancel is checked before tv_finish, so if both are absent the message names tv_cancel.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new ViewSpaceEditToolbarBinding((ConstraintLayout) rootView, spaceEditToolbar,
          tvCancel, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
