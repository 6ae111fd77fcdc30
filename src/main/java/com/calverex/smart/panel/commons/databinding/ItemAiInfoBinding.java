/*
 * Builds a holder for the item_ai_info layout: inflate turns the layout into views, optionally
 * adds them to a parent, then hands the root to bind, which finds each required child by id and
 * fails fast if one is absent. The root ConstraintLayout is exposed twice, as getRoot and as
 * aiRoot.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.panel.commons.R;

public final class ItemAiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aiRoot;

  @NonNull
  public final SimpleDraweeView ivAI;

  @NonNull
  public final TextView tvAIName;

  private ItemAiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout aiRoot,
      @NonNull SimpleDraweeView ivAI, @NonNull TextView tvAIName) {
    this.rootView = rootView;
    this.aiRoot = aiRoot;
    this.ivAI = ivAI;
    this.tvAIName = tvAIName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found;
    // lookups run in field order, so if both ivAI and tvAIName are absent, the message names ivAI.
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // is checked; aiRoot is this same object as rootView.
      ConstraintLayout aiRoot = (ConstraintLayout) rootView;

      id = R.id.ivAI;
      SimpleDraweeView ivAI = ViewBindings.findChildViewById(rootView, id);
      if (ivAI == null) {
        break missingId;
      }

      id = R.id.tvAIName;
      TextView tvAIName = ViewBindings.findChildViewById(rootView, id);
      if (tvAIName == null) {
        break missingId;
      }

      return new ItemAiInfoBinding((ConstraintLayout) rootView, aiRoot, ivAI, tvAIName);
    }
    // Turns the numeric id into its resource name, in the form package:id/name, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
