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
 * Holds the views of the activity_yr_xuser_start_booting layout, looked up once by id so callers
 * use fields instead of repeated searches. Every field is non-null once built through bind.
 */
public final class ActivityYrXuserStartBootingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView disagreeTips;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final TextView guideCopyRightTv;

  @NonNull
  public final ImageView guideLogoIv;

  @NonNull
  public final AppCompatButton guideNextBtn;

  @NonNull
  public final TextView guideSloganTv;

  @NonNull
  public final TextView guideWelcomeTv;

  @NonNull
  public final AppCompatButton privacyAgreeBtn;

  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final TextView privacyContentTv;

  @NonNull
  public final TextView privacyRejectBtn;

  @NonNull
  public final TextView privacyTitleTv;

  /**
   * Takes each view already found; bind is the only place here that checks they exist, so a direct
   * caller must pass real views itself.
   */
  public ActivityYrXuserStartBootingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disagreeTips, @NonNull ConstraintLayout guideContainer,
      @NonNull TextView guideCopyRightTv, @NonNull ImageView guideLogoIv,
      @NonNull AppCompatButton guideNextBtn, @NonNull TextView guideSloganTv,
      @NonNull TextView guideWelcomeTv, @NonNull AppCompatButton privacyAgreeBtn,
      @NonNull ConstraintLayout privacyContainer, @NonNull TextView privacyContentTv,
      @NonNull TextView privacyRejectBtn, @NonNull TextView privacyTitleTv) {
    this.rootView = rootView;
    this.disagreeTips = disagreeTips;
    this.guideContainer = guideContainer;
    this.guideCopyRightTv = guideCopyRightTv;
    this.guideLogoIv = guideLogoIv;
    this.guideNextBtn = guideNextBtn;
    this.guideSloganTv = guideSloganTv;
    this.guideWelcomeTv = guideWelcomeTv;
    this.privacyAgreeBtn = privacyAgreeBtn;
    this.privacyContainer = privacyContainer;
    this.privacyContentTv = privacyContentTv;
    this.privacyRejectBtn = privacyRejectBtn;
    this.privacyTitleTv = privacyTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrXuserStartBootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserStartBootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the root keeps layout params from parent
    // without being added twice; it is added by hand below only when asked.
    View root = inflater.inflate(R.layout.activity_yr_xuser_start_booting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserStartBootingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    // Leaving this block by break means a view was not found; reaching the return means all twelve
    // were.
    missingId: {
      id = R.id.yr_start_booting_disagree_tips;
      TextView disagreeTips = ViewBindings.findChildViewById(rootView, id);
      if (disagreeTips == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_container;
      ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_copy_right_tv;
      TextView guideCopyRightTv = ViewBindings.findChildViewById(rootView, id);
      if (guideCopyRightTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_logo_iv;
      ImageView guideLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (guideLogoIv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_next_btn;
      AppCompatButton guideNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideNextBtn == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_slogan_tv;
      TextView guideSloganTv = ViewBindings.findChildViewById(rootView, id);
      if (guideSloganTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_guide_welcome_tv;
      TextView guideWelcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (guideWelcomeTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_agree_btn;
      AppCompatButton privacyAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreeBtn == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_container;
      ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_content_tv;
      TextView privacyContentTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentTv == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_reject_btn;
      TextView privacyRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyRejectBtn == null) {
        break missingId;
      }

      id = R.id.yr_start_booting_privacy_title_tv;
      TextView privacyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleTv == null) {
        break missingId;
      }

      return new ActivityYrXuserStartBootingBinding((ConstraintLayout) rootView, disagreeTips,
          guideContainer, guideCopyRightTv, guideLogoIv, guideNextBtn, guideSloganTv,
          guideWelcomeTv, privacyAgreeBtn, privacyContainer, privacyContentTv, privacyRejectBtn,
          privacyTitleTv);
    }
    // id still holds the lookup that failed, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
