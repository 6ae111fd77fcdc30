/*
 * Binds the yrxhome_layout_survey_smart_dialog_style layout, whose root must be a
 * ConstraintLayout, and nests a second binding for the included bottom-button section. bind looks
 * up eleven ids in order. For the include it finds the view and immediately delegates to
 * YrxhomeLayoutSurveyStyleBottomButtonBinding.bind, so that child binding's own checks run inside
 * this one. Any absent id ends the lookup with a NullPointerException naming it; otherwise every
 * reference goes to the constructor, with the root also kept as rootContainer.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class YrxhomeLayoutSurveySmartDialogStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its own getRoot gives the included layout's root.
   */
  @NonNull
  public final YrxhomeLayoutSurveyStyleBottomButtonBinding buttonPanel;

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
   * Set by bind to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtReminds;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Stores every argument as passed, the nested binding included; nothing is checked here.
   */
  public YrxhomeLayoutSurveySmartDialogStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull YrxhomeLayoutSurveyStyleBottomButtonBinding buttonPanel,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull AppCompatImageView imgHeader, @NonNull AppCompatImageView imvCenter,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout rootContainer,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtReminds,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.mainLayout = mainLayout;
    this.rootContainer = rootContainer;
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
  public static YrxhomeLayoutSurveySmartDialogStyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build the root's layout params; the inflater does not attach, and the
   * later addView needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static YrxhomeLayoutSurveySmartDialogStyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_layout_survey_smart_dialog_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout partway through, after the sixth lookup. A root of
   * another type therefore throws ClassCastException even if root_remind or a later child is
   * missing, while absences among the first six still throw NullPointerException first.
   */
  @NonNull
  public static YrxhomeLayoutSurveySmartDialogStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The include is found under the id buttonPanel_include, but the field is named buttonPanel.
      // The found view is bound at once, so a child missing inside the included layout throws from
      // the nested bind with that layout's id, not from this method.
      id = R.id.buttonPanel_include;
      View buttonPanel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      YrxhomeLayoutSurveyStyleBottomButtonBinding binding_buttonPanel = YrxhomeLayoutSurveyStyleBottomButtonBinding.bind(buttonPanel);

      id = R.id.checkbox_remind;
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

      // Cast here, before the remaining lookups; a wrong root type stops bind at this point.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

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
      AppCompatTextView txtReminds = ViewBindings.findChildViewById(rootView, id);
      if (txtReminds == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view, into the constructor.
      return new YrxhomeLayoutSurveySmartDialogStyleBinding((ConstraintLayout) rootView,
          binding_buttonPanel, checkboxRemind, contentPanel, imgHeader, imvCenter, mainLayout,
          rootContainer, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // Names the last id tried before the break; failures raised by the nested bind never reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
