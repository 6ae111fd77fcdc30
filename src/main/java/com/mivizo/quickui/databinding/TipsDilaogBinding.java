/*
 * Binds the tips dialog layout: a ConstraintLayout root plus a button, a button panel, two images
 * and three text views, each held in a final field after bind confirms it exists. The inflate
 * overloads load R.layout.tips_dilaog and pass the tree to bind, and bind may also wrap an
 * existing tree. bind looks views up in a fixed order, stops at the first one missing and names it
 * in the thrown exception. The parent field and getRoot return the same root object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class TipsDilaogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgTextLeft;

  /**
   * Same object as rootView; bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtNegative;

  @NonNull
  public final TextView txtPositive;

  private TipsDilaogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAction,
      @NonNull LinearLayout buttonPanel, @NonNull ImageView imgHeader,
      @NonNull ImageView imgTextLeft, @NonNull ConstraintLayout parent,
      @NonNull TextView txtContent, @NonNull TextView txtNegative, @NonNull TextView txtPositive) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.buttonPanel = buttonPanel;
    this.imgHeader = imgHeader;
    this.imgTextLeft = imgTextLeft;
    this.parent = parent;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsDilaogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tips_dilaog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsDilaogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_action, buttonPanel, img_header, img_text_left, txt_content,
    // txt_negative, txt_positive. When several are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.btn_action;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.img_text_left;
      ImageView imgTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgTextLeft == null) {
        break missingId;
      }

      // The root is taken as parent with no lookup, so id is left unchanged here. A
      // non-ConstraintLayout root fails with ClassCastException rather than the missing-view
      // error.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // id is reassigned before every lookup, so a failure after the parent cast still names the
      // text view that was absent.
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

      return new TipsDilaogBinding((ConstraintLayout) rootView, btnAction, buttonPanel, imgHeader,
          imgTextLeft, parent, txtContent, txtNegative, txtPositive);
    }
    // Only a break reaches this point, with id on the absent view, whose resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
