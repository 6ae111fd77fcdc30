/*
 * Binds item_ability_more_edit_view: a FrameLayout root holding a ConstraintLayout, a
 * ClearEditText and three TextViews. inflate builds the tree from the resource and passes it to
 * bind. bind resolves the five ids in field order and returns a binding, or throws a
 * NullPointerException naming the first missing id. The binding keeps final references, so it
 * stays tied to the views present when bind ran.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class ItemAbilityMoreEditViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ClearEditText edtView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvView;

  private ItemAbilityMoreEditViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull ClearEditText edtView,
      @NonNull TextView tvIconFont, @NonNull TextView tvUnit, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.clView = clView;
    this.edtView = edtView;
    this.tvIconFont = tvIconFont;
    this.tvUnit = tvUnit;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it,
    // and the root is attached separately. When attachToParent is true, parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_ability_more_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The order is cl_view, edt_view, tv_icon_font, tv_unit, tv_view. For example, if only tv_unit
    // and tv_view are missing, the first three succeed and the message names tv_unit.
    missingId: {
      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.edt_view;
      ClearEditText edtView = ViewBindings.findChildViewById(rootView, id);
      if (edtView == null) {
        break missingId;
      }

      id = R.id.tv_icon_font;
      TextView tvIconFont = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // This cast requires a FrameLayout root, and getRoot later returns this same FrameLayout.
      return new ItemAbilityMoreEditViewBinding((FrameLayout) rootView, clView, edtView, tvIconFont,
          tvUnit, tvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
