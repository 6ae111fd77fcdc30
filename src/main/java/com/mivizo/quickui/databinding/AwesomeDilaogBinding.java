/*
 * Binds the awesome_dilaog layout to typed fields: title, content and header views, a
 * SmartEditBox, a remind row with an AnimatedCheckBox, and positive and negative buttons, each
 * built from a LinearLayout, an ImageView and a TextView. inflate inflates detached and hands the
 * root to bind. bind resolves fifteen fields by ID and takes parent as the root itself. Every view
 * is required: the first missing ID ends binding with a NullPointerException, so a view removed
 * from the layout makes bind throw.
 */
package com.mivizo.quickui.databinding;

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
import com.mivizo.quickui.R;
import com.mivizo.quickui.editbox.SmartEditBox;

public final class AwesomeDilaogBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as parent. The root must be a ConstraintLayout or bind
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView ivNegative;

  @NonNull
  public final ImageView ivPositive;

  @NonNull
  public final LinearLayout llNegative;

  @NonNull
  public final LinearLayout llPositive;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtNegative;

  @NonNull
  public final TextView txtPositive;

  @NonNull
  public final TextView txtRemind;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AwesomeDilaogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull AnimatedCheckBox checkboxRemind,
      @NonNull ImageView imgHeader, @NonNull ImageView ivNegative, @NonNull ImageView ivPositive,
      @NonNull LinearLayout llNegative, @NonNull LinearLayout llPositive,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout parent,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull TextView txtNegative, @NonNull TextView txtPositive,
      @NonNull TextView txtRemind, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.checkboxRemind = checkboxRemind;
    this.imgHeader = imgHeader;
    this.ivNegative = ivNegative;
    this.ivPositive = ivPositive;
    this.llNegative = llNegative;
    this.llPositive = llPositive;
    this.mainLayout = mainLayout;
    this.parent = parent;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
    this.txtRemind = txtRemind;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwesomeDilaogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomeDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. When attachToParent is true it is added afterwards by addView.
    View root = inflater.inflate(R.layout.awesome_dilaog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomeDilaogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor. id is left on the ID
    // that was missing.
    missingId: {
      id = R.id.buttonPanel;
      // The lookup searches the views under rootView rather than rootView itself, which is why
      // parent is taken from the root directly.
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.checkbox_remind;
      AnimatedCheckBox checkboxRemind = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRemind == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.iv_negative;
      ImageView ivNegative = ViewBindings.findChildViewById(rootView, id);
      if (ivNegative == null) {
        break missingId;
      }

      id = R.id.iv_positive;
      ImageView ivPositive = ViewBindings.findChildViewById(rootView, id);
      if (ivPositive == null) {
        break missingId;
      }

      id = R.id.ll_negative;
      LinearLayout llNegative = ViewBindings.findChildViewById(rootView, id);
      if (llNegative == null) {
        break missingId;
      }

      id = R.id.ll_positive;
      LinearLayout llPositive = ViewBindings.findChildViewById(rootView, id);
      if (llPositive == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // parent is the root view cast again, not a separate child, so it equals rootView.
      ConstraintLayout parent = (ConstraintLayout) rootView;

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
      TextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      TextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      id = R.id.txt_remind;
      TextView txtRemind = ViewBindings.findChildViewById(rootView, id);
      if (txtRemind == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor. Several arguments share a type (five
      // TextViews, four LinearLayouts, three ImageViews), so a swap would still compile but bind
      // the wrong views.
      return new AwesomeDilaogBinding((ConstraintLayout) rootView, buttonPanel, checkboxRemind,
          imgHeader, ivNegative, ivPositive, llNegative, llPositive, mainLayout, parent, rootRemind,
          smartEditBox, txtContent, txtNegative, txtPositive, txtRemind, txtTitle);
    }
    // The message ends with the resource name of the missing ID in the form package:id/entry, for
    // example id/txt_title when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
