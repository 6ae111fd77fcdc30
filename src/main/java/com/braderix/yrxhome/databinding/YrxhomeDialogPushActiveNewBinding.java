/*
 * Turns the dialog layout into an object holding typed references to its ConstraintLayout root and
 * eleven child views, so callers need no lookups of their own. Either inflate overload builds the
 * view tree and hands it to bind. bind searches for each required child in a fixed order, then
 * either passes them all to the constructor or throws, naming the first one it could not find. All
 * fields are final and set once, so a binding stays tied to the tree it was made from, and binding
 * that tree again yields a new object.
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

public final class YrxhomeDialogPushActiveNewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind passes this same object as rootLayout as well.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers must cast it before using any subtype-specific method.
   */
  @NonNull
  public final View buttonPanelInclude;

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
   * Same instance as rootView, because bind casts the root itself. ViewBindings.findChildViewById
   * only searches below the root and never matches the root's own id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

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
   * Stores the arguments without checking them; only a return from bind ensures each one is
   * non-null and was found under the same root.
   */
  public YrxhomeDialogPushActiveNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonPanelInclude, @NonNull AnimatedCheckBox checkboxRemind,
      @NonNull LinearLayout contentPanel, @NonNull AppCompatImageView imgHeader,
      @NonNull AppCompatImageView imvCenter, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout rootLayout,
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
    this.rootLayout = rootLayout;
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

  /**
   * With a null parent, the root's layout parameters from the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static YrxhomeDialogPushActiveNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeDialogPushActiveNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand. parent only supplies layout
    // parameters, but if attachToParent is true it must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.yrxhome_dialog_push_active_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view fails only once the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Children are checked in the order below, so with several views absent the message names the
   * earliest one. For example, if both checkbox_remind and txt_title are missing, checkbox_remind
   * is reported.
   */
  @NonNull
  public static YrxhomeDialogPushActiveNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelInclude == null) {
        break missingId;
      }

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

      // The root is cast, not searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first six lookups have already passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // rootLayout is passed twice, filling both rootView and rootLayout.
      return new YrxhomeDialogPushActiveNewBinding(rootLayout,
          buttonPanelInclude, checkboxRemind, contentPanel, imgHeader, imvCenter, mainLayout,
          rootLayout, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // This line is reached only through a break, so id holds the failing id. getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
