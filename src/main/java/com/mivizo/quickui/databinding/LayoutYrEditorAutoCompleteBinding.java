/*
 * Binds the layout_yr_editor_auto_complete layout: a ConstraintLayout root holding a TextView and
 * an ImageView that are found by id. inflate builds the tree and passes its root to bind. bind
 * checks the two children in turn and throws NullPointerException naming the first one that is
 * absent. yrEditorAutoCompleteContainer is not looked up; it is the root itself, so it and getRoot
 * return the same object.
 */
package com.mivizo.quickui.databinding;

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

import com.mivizo.quickui.R;

public final class LayoutYrEditorAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout yrEditorAutoCompleteContainer;

  @NonNull
  public final TextView yrEditorAutoCompleteContentTv;

  @NonNull
  public final ImageView yrEditorAutoCompleteDeleteIv;

  private LayoutYrEditorAutoCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout yrEditorAutoCompleteContainer,
      @NonNull TextView yrEditorAutoCompleteContentTv,
      @NonNull ImageView yrEditorAutoCompleteDeleteIv) {
    this.rootView = rootView;
    this.yrEditorAutoCompleteContainer = yrEditorAutoCompleteContainer;
    this.yrEditorAutoCompleteContentTv = yrEditorAutoCompleteContentTv;
    this.yrEditorAutoCompleteDeleteIv = yrEditorAutoCompleteDeleteIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYrEditorAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYrEditorAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind runs on the layout's own root; parent only supplies layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_yr_editor_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYrEditorAutoCompleteBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before either child is checked.
      ConstraintLayout yrEditorAutoCompleteContainer = (ConstraintLayout) rootView;

      id = R.id.yr_editor_auto_complete_content_tv;
      TextView yrEditorAutoCompleteContentTv = ViewBindings.findChildViewById(rootView, id);
      if (yrEditorAutoCompleteContentTv == null) {
        break missingId;
      }

      id = R.id.yr_editor_auto_complete_delete_iv;
      ImageView yrEditorAutoCompleteDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (yrEditorAutoCompleteDeleteIv == null) {
        break missingId;
      }

      return new LayoutYrEditorAutoCompleteBinding((ConstraintLayout) rootView,
          yrEditorAutoCompleteContainer, yrEditorAutoCompleteContentTv,
          yrEditorAutoCompleteDeleteIv);
    }
    // id still holds the failed lookup. For example, if the TextView was found but the ImageView
    // was not, it holds yr_editor_auto_complete_delete_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
