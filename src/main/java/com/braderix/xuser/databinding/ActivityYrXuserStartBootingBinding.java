/*
 * Connects the start-up screen layout to code by finding its twelve id-bearing views and holding
 * each in a typed final field. Callers get an instance either by having inflate build the view
 * tree from activity_yr_xuser_start_booting and hand it to bind, or by passing an existing tree
 * straight to bind. bind looks the views up in a fixed order and throws a NullPointerException
 * naming the first missing id, so an instance is only ever built with every view present. After
 * that the fields never change, and getRoot gives back the top ConstraintLayout.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xuser.R;

/**
 * Each instance is tied to one inflated view tree, and its fields point into that tree. Binding
 * the same tree twice gives two objects that share the same views.
 */
public final class ActivityYrXuserStartBootingBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a tree with any other root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView yrStartBootingDisagreeTips;

  /**
   * A ConstraintLayout nested below the root and found by id. It is not the root itself, which is
   * held separately in rootView.
   */
  @NonNull
  public final ConstraintLayout yrStartBootingGuideContainer;

  @NonNull
  public final TextView yrStartBootingGuideCopyRightTv;

  @NonNull
  public final ImageView yrStartBootingGuideLogoIv;

  @NonNull
  public final AppCompatButton yrStartBootingGuideNextBtn;

  @NonNull
  public final TextView yrStartBootingGuideSloganTv;

  @NonNull
  public final TextView yrStartBootingGuideWelcomeTv;

  @NonNull
  public final AppCompatButton yrStartBootingPrivacyAgreeBtn;

  @NonNull
  public final ConstraintLayout yrStartBootingPrivacyContainer;

  @NonNull
  public final TextView yrStartBootingPrivacyContentTv;

  @NonNull
  public final TextView yrStartBootingPrivacyRejectBtn;

  @NonNull
  public final TextView yrStartBootingPrivacyTitleTv;

  /**
   * Stores the arguments without checking them. bind only reaches this constructor once all twelve
   * lookups have returned non-null views.
   */
  public ActivityYrXuserStartBootingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView yrStartBootingDisagreeTips, @NonNull ConstraintLayout yrStartBootingGuideContainer,
      @NonNull TextView yrStartBootingGuideCopyRightTv, @NonNull ImageView yrStartBootingGuideLogoIv,
      @NonNull AppCompatButton yrStartBootingGuideNextBtn, @NonNull TextView yrStartBootingGuideSloganTv,
      @NonNull TextView yrStartBootingGuideWelcomeTv, @NonNull AppCompatButton yrStartBootingPrivacyAgreeBtn,
      @NonNull ConstraintLayout yrStartBootingPrivacyContainer, @NonNull TextView yrStartBootingPrivacyContentTv,
      @NonNull TextView yrStartBootingPrivacyRejectBtn, @NonNull TextView yrStartBootingPrivacyTitleTv) {
    this.rootView = rootView;
    this.yrStartBootingDisagreeTips = yrStartBootingDisagreeTips;
    this.yrStartBootingGuideContainer = yrStartBootingGuideContainer;
    this.yrStartBootingGuideCopyRightTv = yrStartBootingGuideCopyRightTv;
    this.yrStartBootingGuideLogoIv = yrStartBootingGuideLogoIv;
    this.yrStartBootingGuideNextBtn = yrStartBootingGuideNextBtn;
    this.yrStartBootingGuideSloganTv = yrStartBootingGuideSloganTv;
    this.yrStartBootingGuideWelcomeTv = yrStartBootingGuideWelcomeTv;
    this.yrStartBootingPrivacyAgreeBtn = yrStartBootingPrivacyAgreeBtn;
    this.yrStartBootingPrivacyContainer = yrStartBootingPrivacyContainer;
    this.yrStartBootingPrivacyContentTv = yrStartBootingPrivacyContentTv;
    this.yrStartBootingPrivacyRejectBtn = yrStartBootingPrivacyRejectBtn;
    this.yrStartBootingPrivacyTitleTv = yrStartBootingPrivacyTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityYrXuserStartBootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserStartBootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs for its cast. Passing the parent still lets it supply layout params for that root.
    View root = inflater.inflate(R.layout.activity_yr_xuser_start_booting, parent, false);
    // Attachment is done here by hand, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point, so a view that bind cannot find raises its
    // exception after the tree has been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each child view in field order and stops at the first one that is null. Success
   * returns from inside the labeled block, and any failure falls through to the throw after it.
   */
  @NonNull
  public static ActivityYrXuserStartBootingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // A break carries control to the line after the block while id still holds the failed lookup,
    // so the error names the view that was actually missing.
    missingId: {
      id = R.id.yr_start_booting_disagree_tips;
      // findChildViewById searches the views under rootView, not rootView itself. The result type
      // is taken from the variable, so a view of a different class under this id fails with a
      // ClassCastException.
      TextView yrStartBootingDisagreeTips = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingDisagreeTips == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_container;
      ConstraintLayout yrStartBootingGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingGuideContainer == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_copy_right_tv;
      TextView yrStartBootingGuideCopyRightTv = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingGuideCopyRightTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_logo_iv;
      ImageView yrStartBootingGuideLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingGuideLogoIv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_next_btn;
      AppCompatButton yrStartBootingGuideNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingGuideNextBtn == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_slogan_tv;
      TextView yrStartBootingGuideSloganTv = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingGuideSloganTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_welcome_tv;
      TextView yrStartBootingGuideWelcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingGuideWelcomeTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_agree_btn;
      AppCompatButton yrStartBootingPrivacyAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingPrivacyAgreeBtn == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_container;
      ConstraintLayout yrStartBootingPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_content_tv;
      TextView yrStartBootingPrivacyContentTv = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingPrivacyContentTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_reject_btn;
      TextView yrStartBootingPrivacyRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingPrivacyRejectBtn == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_title_tv;
      TextView yrStartBootingPrivacyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (yrStartBootingPrivacyTitleTv == null) {
        break missingId;
      }

      // Every local here is non-null, because each null case broke out earlier.
      return new ActivityYrXuserStartBootingBinding((ConstraintLayout) rootView, yrStartBootingDisagreeTips,
          yrStartBootingGuideContainer, yrStartBootingGuideCopyRightTv, yrStartBootingGuideLogoIv, yrStartBootingGuideNextBtn, yrStartBootingGuideSloganTv,
          yrStartBootingGuideWelcomeTv, yrStartBootingPrivacyAgreeBtn, yrStartBootingPrivacyContainer, yrStartBootingPrivacyContentTv, yrStartBootingPrivacyRejectBtn,
          yrStartBootingPrivacyTitleTv);
    }
    // getResourceName expands the numeric id into its full package:type/entry form, for example a
    // name ending in id/yr_start_booting_privacy_title_tv when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means callers never receive a binding with some
    // fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
