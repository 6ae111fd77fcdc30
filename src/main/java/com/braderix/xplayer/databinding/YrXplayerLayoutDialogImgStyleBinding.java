/*
 * Binds the views of the yr_xplayer_layout_dialog_img_style layout to final fields, so callers get
 * each child by type instead of looking it up themselves. The inflate overloads create the view
 * tree and hand its root to bind; callers that already have a root call bind directly. bind
 * resolves each required child in a set order. The first missing one ends the search with a
 * NullPointerException carrying that view's resource name, so a returned instance never has an
 * empty field. The root is kept both as rootView and as rootLayout.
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

public final class YrXplayerLayoutDialogImgStyleBinding implements ViewBinding {
  /**
   * Refers to the same object as rootLayout, since bind passes the one cast root twice; getRoot
   * hands this one out.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the image-style bottom button binding for the included panel; the panel's own views are
   * read through it.
   */
  @NonNull
  public final XpPlayerLayoutDialogImgBottomButtonBinding buttonPanel;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final ConstraintLayout mainLayout;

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

  public YrXplayerLayoutDialogImgStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull XpPlayerLayoutDialogImgBottomButtonBinding buttonPanel,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull View lineMiddle, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout rootRemind,
      @NonNull SmartEditBox smartEditBox, @NonNull TextView txtContent,
      @NonNull TextView txtReminds, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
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
   * Uses a null parent and no attachment, so the returned root is detached until the caller adds
   * it somewhere.
   */
  @NonNull
  public static YrXplayerLayoutDialogImgStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutDialogImgStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent still provide LayoutParams, while the
    // conditional addView below does the attaching. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_dialog_img_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads route through bind, which is where a missing required view is
    // detected.
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutDialogImgStyleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A lookup returning null breaks straight out of this block, past the constructor call, to the
    // exception below. Nothing after the failing lookup is tried.
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Wraps the included panel's root in its own binding instead of keeping it as a plain View.
      XpPlayerLayoutDialogImgBottomButtonBinding buttonPanelBinding = XpPlayerLayoutDialogImgBottomButtonBinding.bind(buttonPanel);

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

      id = R.id.line2Middle;
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Needs no lookup, because the root is the root layout. The cast throws ClassCastException
      // for a root of any other type, but only once the eight lookups above have passed.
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

      // Runs only after all lookups found their views, which is what guarantees non-null fields.
      return new YrXplayerLayoutDialogImgStyleBinding(rootLayout, buttonPanelBinding,
          checkboxRemind, contentPanel, imgHeader, imvCenter, line2Middle, lineMiddle, mainLayout,
          rootLayout, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle);
    }
    // For example, a layout lacking img_header leaves id at R.id.img_header, and the message then
    // ends with a package:id/img_header style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
