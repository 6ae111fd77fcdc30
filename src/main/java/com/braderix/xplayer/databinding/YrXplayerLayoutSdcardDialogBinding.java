/*
 * Inflates a dialog layout rooted in a ConstraintLayout and binds thirteen child views by id.
 * These include an AnimatedCheckBox, a SmartEditBox, header and center images, title, content and
 * reminder texts, negative and positive AppCompatTextViews, a plain View and three containers. The
 * root itself is exposed under two fields, rootView and root. inflate builds the tree and passes
 * it to bind, which checks the ids in a fixed order. bind stops at the first id not found and
 * throws with that id's resource name; it builds the binding only when all thirteen are present.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xplayer.R;

public final class YrXplayerLayoutSdcardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line2Middle;

  /**
   * A ConstraintLayout found by id beneath the root; it is a different object from rootView and
   * root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * The same instance as rootView: bind assigns it from the cast root rather than from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  /**
   * txtNegative and txtPositive are typed AppCompatTextView. If the layout declares a type that
   * cannot be assigned to that, bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtPositive;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  /**
   * The constructor only stores its fifteen arguments. The non-null promise on each field holds
   * because bind calls it only after every lookup returned a view.
   */
  public YrXplayerLayoutSdcardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout root,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull AppCompatTextView txtNegative,
      @NonNull AppCompatTextView txtPositive, @NonNull TextView txtReminds,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.mainLayout = mainLayout;
    this.root = root;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutSdcardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutSdcardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachToRoot stays false and attaching is left to
    // addView. That means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_sdcard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutSdcardDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from checkbox_remind to txt_title, and the first null breaks to the throw with
    // id still set to that id. For example, if both txt_content and txt_title are missing, the
    // message names txt_content because it is checked first.
    missingId: {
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

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // This cast runs after the first six lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here only when those six views were found; otherwise
      // the missing-view exception comes first.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      id = R.id.txt_negative;
      AppCompatTextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      AppCompatTextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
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

      // rootView is cast again and passed alongside root, so both fields receive the same object.
      return new YrXplayerLayoutSdcardDialogBinding((ConstraintLayout) rootView, checkboxRemind,
          contentPanel, imgHeader, imvCenter, line2Middle, mainLayout, root, rootRemind, smartEditBox,
          txtContent, txtNegative, txtPositive, txtReminds, txtTitle);
    }
    // id holds the id whose lookup failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
