/*
 * Inflates the yrxhome_dialog_google_play_rate layout and keeps typed references to its images,
 * texts, reminder row, edit box and included bottom-button panel. bind walks the required ids in a
 * fixed order, building the panel's nested binding as soon as its root is found. It stops at the
 * first missing id with a NullPointerException naming it. Only when every lookup succeeds does it
 * call the constructor, so callers of bind or inflate get a binding with all fields set. The root
 * ConstraintLayout is held twice, as rootView and rootFrame.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.yrxhome.R;

public final class YrxhomeDialogGooglePlayRateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built from the include's root; the panel's own views are reached through this
   * object.
   */
  @NonNull
  public final YrxhomeLayoutGoogleRateStyleBottomButtonBinding buttonPanelInclude;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final AppCompatImageView imgHeader;

  @NonNull
  public final AppCompatImageView imvCenter;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Same view as rootView; bind assigns it from the root cast rather than from an id search.
   */
  @NonNull
  public final ConstraintLayout rootFrame;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Direct callers must supply views from one inflated tree; the constructor checks neither nulls
   * nor consistency.
   */
  public YrxhomeDialogGooglePlayRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull YrxhomeLayoutGoogleRateStyleBottomButtonBinding buttonPanelInclude,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull AppCompatImageView imgHeader, @NonNull AppCompatImageView imvCenter,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout rootFrame,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull AppCompatTextView txtContent, @NonNull TextView txtReminds,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanelInclude = buttonPanelInclude;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.mainLayout = mainLayout;
    this.rootFrame = rootFrame;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeDialogGooglePlayRateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are not applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeDialogGooglePlayRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_dialog_google_play_rate, parent, false);
    if (attachToParent) {
      // Manual add after inflating with attach false; the parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeDialogGooglePlayRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelInclude == null) {
        break missingId;
      }
      // The include's root goes to the nested binding's bind here, so the panel's own views are
      // resolved before the checkbox lookup below.
      YrxhomeLayoutGoogleRateStyleBottomButtonBinding binding_buttonPanelInclude = YrxhomeLayoutGoogleRateStyleBottomButtonBinding.bind(buttonPanelInclude);

      id = R.id.checkbox_remind;
      // Assigning the generic result to AnimatedCheckBox means a view with this id of another
      // class throws ClassCastException, not the missing-view error.
      AnimatedCheckBox checkboxRemind = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRemind == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.img_header;
      AppCompatImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imv_center;
      AppCompatImageView imvCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvCenter == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootFrame = (ConstraintLayout) rootView;

      id = R.id.root_remind;
      LinearLayout rootRemind = ViewBindings.findChildViewById(rootView, id);
      if (rootRemind == null) {
        break missingId;
      }

      id = R.id.smartEditBox;
      SmartEditBox smartEditBox = ViewBindings.findChildViewById(rootView, id);
      if (smartEditBox == null) {
        break missingId;
      }

      id = R.id.txt_content;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_reminds;
      TextView txtReminds = ViewBindings.findChildViewById(rootView, id);
      if (txtReminds == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast once more for rootView, so rootView and rootFrame end up the same object.
      return new YrxhomeDialogGooglePlayRateBinding((ConstraintLayout) rootView,
          binding_buttonPanelInclude, checkboxRemind, contentPanel, imgHeader, imvCenter,
          mainLayout, rootFrame, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // id still holds the failed lookup, such as R.id.txt_title when only the title is absent,
    // which gives a name ending in id/txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
