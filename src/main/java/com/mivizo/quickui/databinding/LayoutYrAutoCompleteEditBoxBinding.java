/*
 * Holds typed references to the eleven child views of the layout_yr_auto_complete_edit_box layout
 * plus its LinearLayout root. Both inflate overloads build the view tree from that layout and hand
 * its root to bind. bind looks up each child by id in a fixed order and throws on the first one it
 * cannot find. Callers reach the views through the public final fields and the whole tree through
 * getRoot; the references are set once in the constructor and never change.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutYrAutoCompleteEditBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout editRoot;

  /**
   * findChildViewById returns a generic type that is cast to AutoCompleteTextView on assignment,
   * so a view of another class under edit_text throws ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public final AutoCompleteTextView editText;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgVisible;

  @NonNull
  public final LinearLayout rightBtnGroup;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView txtTitleStatus;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutYrAutoCompleteEditBoxBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout editRoot, @NonNull AutoCompleteTextView editText,
      @NonNull ImageView imgArrowDown, @NonNull ImageView imgClear, @NonNull ImageView imgLeft,
      @NonNull ImageView imgVisible, @NonNull LinearLayout rightBtnGroup,
      @NonNull TextView rightText, @NonNull TextView txtTips, @NonNull TextView txtTitle,
      @NonNull ImageView txtTitleStatus) {
    this.rootView = rootView;
    this.editRoot = editRoot;
    this.editText = editText;
    this.imgArrowDown = imgArrowDown;
    this.imgClear = imgClear;
    this.imgLeft = imgLeft;
    this.imgVisible = imgVisible;
    this.rightBtnGroup = rightBtnGroup;
    this.rightText = rightText;
    this.txtTips = txtTips;
    this.txtTitle = txtTitle;
    this.txtTitleStatus = txtTitleStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and the caller must
   * attach it.
   */
  @NonNull
  public static LayoutYrAutoCompleteEditBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYrAutoCompleteEditBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent is used only to build the root's layout
    // params; attaching is done just below, so the view is added once. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_yr_auto_complete_edit_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id being checked, so the code after the labeled block can name the child
   * that was missing.
   */
  @NonNull
  public static LayoutYrAutoCompleteEditBoxBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.edit_root;
      ConstraintLayout editRoot = ViewBindings.findChildViewById(rootView, id);
      if (editRoot == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.img_arrow_down;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_visible;
      ImageView imgVisible = ViewBindings.findChildViewById(rootView, id);
      if (imgVisible == null) {
        break missingId;
      }

      id = R.id.right_btn_group;
      LinearLayout rightBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnGroup == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_status;
      ImageView txtTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleStatus == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast comes last, so a missing child
      // is reported before a wrong root type would show up.
      return new LayoutYrAutoCompleteEditBoxBinding((LinearLayout) rootView, editRoot, editText,
          imgArrowDown, imgClear, imgLeft, imgVisible, rightBtnGroup, rightText, txtTips, txtTitle,
          txtTitleStatus);
    }
    // For example, if img_clear and txt_tips are both absent, the block breaks at img_clear and
    // only that name is reported, because later ids are never checked. getResourceName gives the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
