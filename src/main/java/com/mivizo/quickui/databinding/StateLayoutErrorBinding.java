/*
 * Wraps the error-state layout (a ConstraintLayout holding a guideline, an image, a description
 * text and a button text) so callers reach those views through typed final fields instead of
 * repeated lookups. Either inflate overload builds the tree from R.layout.state_layout_error and
 * hands it to bind. bind finds each child by id and throws at the first absent one. bind can also
 * be called directly on a tree inflated elsewhere, and fields never change after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class StateLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final TextView viewErrorBtn;

  @NonNull
  public final ImageView viewErrorImage;

  @NonNull
  public final TextView viewErrorTextDesc;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private StateLayoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMiddle, @NonNull TextView viewErrorBtn,
      @NonNull ImageView viewErrorImage, @NonNull TextView viewErrorTextDesc) {
    this.rootView = rootView;
    this.guidelineMiddle = guidelineMiddle;
    this.viewErrorBtn = viewErrorBtn;
    this.viewErrorImage = viewErrorImage;
    this.viewErrorTextDesc = viewErrorTextDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, so with attachToParent true the parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.state_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLayoutErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was absent and
    // the code after the block reports that exact name. For example, if viewErrorImage is absent,
    // the first two lookups pass and the error names the viewErrorImage resource.
    missingId: {
      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.viewErrorBtn;
      TextView viewErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorBtn == null) {
        break missingId;
      }

      id = R.id.viewErrorImage;
      ImageView viewErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorImage == null) {
        break missingId;
      }

      id = R.id.viewErrorTextDesc;
      TextView viewErrorTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorTextDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new StateLayoutErrorBinding((ConstraintLayout) rootView, guidelineMiddle, viewErrorBtn,
          viewErrorImage, viewErrorTextDesc);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
