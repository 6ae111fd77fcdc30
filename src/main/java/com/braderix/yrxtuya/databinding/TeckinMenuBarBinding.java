/*
 * Wraps the teckin_menu_bar layout so callers reach its title bar views through typed fields
 * instead of repeated id lookups. The two inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind finds each of the thirteen child views by id and fails
 * on the first one that is absent. Instances are made only through bind, so every public field is
 * set once in the private constructor and never changes afterwards, and getRoot returns the
 * RelativeLayout that holds them all.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class TeckinMenuBarBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout containerTitle;

  @NonNull
  public final ConstraintLayout containerTitleLeft;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final ImageView ivPersonMsgPoint;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTitleRightIcon;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLeft;

  private TeckinMenuBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout containerTitle, @NonNull ConstraintLayout containerTitleLeft,
      @NonNull EditText etTitle, @NonNull ImageView ivLeft, @NonNull ImageView ivNews,
      @NonNull ImageView ivPersonMsgPoint, @NonNull ImageView ivRight, @NonNull ImageView ivRight1,
      @NonNull ImageView ivTitle, @NonNull ImageView ivTitleRightIcon, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleLeft) {
    this.rootView = rootView;
    this.containerTitle = containerTitle;
    this.containerTitleLeft = containerTitleLeft;
    this.etTitle = etTitle;
    this.ivLeft = ivLeft;
    this.ivNews = ivNews;
    this.ivPersonMsgPoint = ivPersonMsgPoint;
    this.ivRight = ivRight;
    this.ivRight1 = ivRight1;
    this.ivTitle = ivTitle;
    this.ivTitleRightIcon = ivTitleRightIcon;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTitleLeft = tvTitleLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeckinMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root comes back detached and no parent
    // layout params are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeckinMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below instead,
    // so bind receives the same root in both cases. When attachToParent is true, parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.teckin_menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeckinMenuBarBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently sought. When a lookup returns null, the break leaves the
    // block with id still naming that view, and the error below reports it.
    int id;
    // Lookups run in declaration order and the first missing view ends the block. If several are
    // absent, only the earliest one is reported.
    missingId: {
      id = R.id.containerTitle;
      ConstraintLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.containerTitleLeft;
      ConstraintLayout containerTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerTitleLeft == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivNews;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.ivPersonMsgPoint;
      ImageView ivPersonMsgPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonMsgPoint == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRight1;
      ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivTitleRightIcon;
      ImageView ivTitleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRightIcon == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleLeft;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new TeckinMenuBarBinding((RelativeLayout) rootView, containerTitle,
          containerTitleLeft, etTitle, ivLeft, ivNews, ivPersonMsgPoint, ivRight, ivRight1, ivTitle,
          ivTitleRightIcon, tvRight, tvTitle, tvTitleLeft);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // exception names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
