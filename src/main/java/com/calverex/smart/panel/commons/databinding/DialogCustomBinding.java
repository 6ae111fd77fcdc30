/*
 * Binds the dialog_custom layout to its instructions text, ivSelect image and tip text. Its
 * ConstraintLayout root also serves as the cardItemFx field. inflate builds the tree, and bind
 * casts the root, looks up the three children in order and constructs the binding. If a child is
 * absent, bind throws naming the first absent id.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind sets both from the root. It is never looked up
   * by id.
   */
  @NonNull
  public final ConstraintLayout cardItemFx;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tip;

  private DialogCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardItemFx, @NonNull TextView instructions,
      @NonNull ImageView ivSelect, @NonNull TextView tip) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.instructions = instructions;
    this.ivSelect = ivSelect;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the root. A non-null parent only provides layout
    // params, unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    ConstraintLayout cardItemFx = (ConstraintLayout) rootView;

    int id;
    // The root cast above runs first, so a root that is not a ConstraintLayout throws
    // ClassCastException before any lookup. After that, instructions, ivSelect and tip are checked
    // in that order. If tip alone is absent, the break leaves id set to R.id.tip.
    missingId: {
      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new DialogCustomBinding((ConstraintLayout) rootView, cardItemFx, instructions,
          ivSelect, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
