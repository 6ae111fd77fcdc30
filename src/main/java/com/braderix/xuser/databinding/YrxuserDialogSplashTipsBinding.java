/*
 * Connects the splash tips dialog layout to code: header and centre images, title and content
 * text, a SmartEditBox, a remind row with an AnimatedCheckBox, privacy and terms links, and the
 * included button footer. bind first finds the include view and binds it with
 * YrXwidgetLayoutDialogBottomButtonStyle1Binding.bind, then finds the remaining views by id in
 * order, and takes the root container from the root itself. A missing view in either layout raises
 * a NullPointerException naming it, so a returned binding has every field, including the nested
 * one, set.
 */
package com.braderix.xuser.databinding;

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

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xuser.R;

public final class YrxuserDialogSplashTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding for the included footer, not a View. Its getRoot gives the footer's
   * LinearLayout, and its fields give the two buttons and dividers.
   */
  @NonNull
  public final YrXwidgetLayoutDialogBottomButtonStyle1Binding buttonPanelInclude;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final ConstraintLayout llPrivacyTerms;

  /**
   * A ConstraintLayout below the root, found by id. It is a different object from rootView and
   * rootContainer.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * The same object as rootView. bind assigns it from the root by cast, because the id lookups
   * never match the root.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTerms;

  @NonNull
  public final TextView txtTitle;

  public YrxuserDialogSplashTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull YrXwidgetLayoutDialogBottomButtonStyle1Binding buttonPanelInclude,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter,
      @NonNull ConstraintLayout llPrivacyTerms, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayout rootRemind,
      @NonNull SmartEditBox smartEditBox, @NonNull TextView txtContent,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtReminds, @NonNull TextView txtTerms,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanelInclude = buttonPanelInclude;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.llPrivacyTerms = llPrivacyTerms;
    this.mainLayout = mainLayout;
    this.rootContainer = rootContainer;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtReminds = txtReminds;
    this.txtTerms = txtTerms;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxuserDialogSplashTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxuserDialogSplashTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attach is false, so bind can cast it. Adding to the
    // parent afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yrxuser_dialog_splash_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxuserDialogSplashTipsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.buttonPanel_include;
      // Found as a plain View because the nested binding, and not this class, decides its type and
      // checks its children.
      View buttonPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelInclude == null) {
        break missingId;
      }
      // The nested bind throws its own exception for a missing footer view, with that footer id.
      // This happens before any later view here is checked, so a footer problem is reported ahead
      // of a missing title, for example.
      YrXwidgetLayoutDialogBottomButtonStyle1Binding buttonPanelInclude_binding = YrXwidgetLayoutDialogBottomButtonStyle1Binding.bind(buttonPanelInclude);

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
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imv_center;
      ImageView imvCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvCenter == null) {
        break missingId;
      }

      id = R.id.ll_privacy_terms;
      ConstraintLayout llPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyTerms == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup and no id assignment here, so this step can never break out. It fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.root_remind;
      LinearLayout rootRemind = ViewBindings.findChildViewById(rootView, id);
      if (rootRemind == null) {
        break missingId;
      }

      id = R.id.smartEditBox;
      // The variable's type requires the view under this id to be a SmartEditBox. Any other class
      // fails at this assignment.
      SmartEditBox smartEditBox = ViewBindings.findChildViewById(rootView, id);
      if (smartEditBox == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_privacy_policy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txt_reminds;
      TextView txtReminds = ViewBindings.findChildViewById(rootView, id);
      if (txtReminds == null) {
        break missingId;
      }

      id = R.id.txt_terms;
      TextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so the same root object fills both the rootView and
      // rootContainer fields.
      return new YrxuserDialogSplashTipsBinding((ConstraintLayout) rootView,
          buttonPanelInclude_binding, checkboxRemind, contentPanel, imgHeader, imvCenter,
          llPrivacyTerms, mainLayout, rootContainer, rootRemind, smartEditBox, txtContent,
          txtPrivacyPolicy, txtReminds, txtTerms, txtTitle);
    }
    // Reports the last id assigned before the break, which is the first of this layout's own views
    // that was missing. Footer misses never reach here, because the nested bind has already thrown
    // for them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
