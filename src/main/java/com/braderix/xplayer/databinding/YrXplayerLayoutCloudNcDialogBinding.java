/*
 * Binds a dialog layout with a ConstraintLayout root and fourteen required descendants, looked up
 * in field order by bind. The ids and types match YrXplayerLayoutCloudActivieDialogBinding except
 * that recyclerView and webView are absent, so a layout without those two views can be bound here.
 * Any missing id stops bind at that point and throws a NullPointerException naming it. The root is
 * exposed both as rootView and as container.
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

public final class YrXplayerLayoutCloudNcDialogBinding implements ViewBinding {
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
   * Held as a plain View, so the lookup accepts a view of any class under line2Middle.
   */
  @NonNull
  public final View line2Middle;

  /**
   * A descendant found by id, distinct from container, which is the cast root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  /**
   * The three buttons-like fields are AppCompatTextView. Their lookups fail with a
   * ClassCastException if the views under those ids are plain TextViews.
   */
  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtNotRemind;

  @NonNull
  public final AppCompatTextView txtPositive;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  /**
   * Arguments must follow field order. Several of them share a type, so a swap compiles silently
   * and binds the wrong view.
   */
  public YrXplayerLayoutCloudNcDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout container,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull AppCompatTextView txtNegative,
      @NonNull AppCompatTextView txtNotRemind, @NonNull AppCompatTextView txtPositive,
      @NonNull TextView txtReminds, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.mainLayout = mainLayout;
    this.container = container;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtNotRemind = txtNotRemind;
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
  public static YrXplayerLayoutCloudNcDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, which lets parent provide layout parameters. addView then attaches
   * only when attachToParent is true, and a null parent in that case throws.
   */
  @NonNull
  public static YrXplayerLayoutCloudNcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_layout_cloud_nc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutCloudNcDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that id. For example, a layout
    // lacking root_remind gets past the first six lookups and the cast, then reports root_remind.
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

      // The cast is placed after six lookups. A missing id among those six is reported first;
      // otherwise a root of the wrong type throws a ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.txt_not_remind;
      AppCompatTextView txtNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (txtNotRemind == null) {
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

      // Runs only after all fourteen lookups succeed. The cast root fills both rootView and
      // container.
      return new YrXplayerLayoutCloudNcDialogBinding((ConstraintLayout) rootView, checkboxRemind,
          contentPanel, imgHeader, imvCenter, line2Middle, mainLayout, container, rootRemind,
          smartEditBox, txtContent, txtNegative, txtNotRemind, txtPositive, txtReminds, txtTitle);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
