/*
 * Binds the views of one inflated dialog layout to typed final fields so callers can reach them
 * without repeated lookups. Either inflate method loads the layout and hands its root to bind.
 * bind finds each required child by id and throws if any is absent; otherwise it passes all of
 * them to the constructor. The resulting object holds only these references, and getRoot returns
 * the ConstraintLayout that was inflated or bound.
 */
package com.braderix.xplayer.databinding;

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
import com.braderix.xplayer.R;

public final class YrXplayerLayoutThemeSmartDialogStyle1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View buttonPanelInclude;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores the references as given; bind is the path in this class that checks each argument for
   * null before calling here.
   */
  public YrXplayerLayoutThemeSmartDialogStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonPanelInclude, @NonNull AnimatedCheckBox checkboxRemind,
      @NonNull LinearLayout contentPanel, @NonNull ImageView imgHeader,
      @NonNull ImageView imvCenter, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout rootRemind,
      @NonNull SmartEditBox smartEditBox, @NonNull TextView txtContent,
      @NonNull TextView txtReminds, @NonNull TextView txtTitle) {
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

  @NonNull
  public static YrXplayerLayoutThemeSmartDialogStyle1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutThemeSmartDialogStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false makes inflate
    // return the inflated root rather than the parent; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_theme_smart_dialog_style_1, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutThemeSmartDialogStyle1Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the first id that could not be
    // found.
    int id;
    // Any break skips construction and falls through to the exception below, so returning from
    // inside this block is the only success path.
    missingId: {
      id = R.id.buttonPanel_include;
      // Lookups run in a fixed order and stop at the first miss. For example, if img_header is
      // absent while the earlier three are found, the message names img_header and later ids are
      // never checked.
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
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imv_center;
      ImageView imvCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvCenter == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds mainLayout's value. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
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
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_reminds;
      TextView txtReminds = ViewBindings.findChildViewById(rootView, id);
      if (txtReminds == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new YrXplayerLayoutThemeSmartDialogStyle1Binding((ConstraintLayout) rootView,
          buttonPanelInclude, checkboxRemind, contentPanel, imgHeader, imvCenter, mainLayout,
          rootLayout, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
