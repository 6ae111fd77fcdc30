/*
 * Binds the state_layout_empty layout: a Guideline, an ImageView and two TextViews under a
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind. bind finds the
 * four children by id in a fixed order and throws NullPointerException with the resource name of
 * the first one absent. All fields are final and set once in the private constructor.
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

public final class StateLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper view. It is looked up like any other child and must
   * exist, or bind fails.
   */
  @NonNull
  public final Guideline guidelineMiddle;

  /**
   * Declared as TextView, and the assignment cast accepts subclasses, so a Button under this id
   * also binds.
   */
  @NonNull
  public final TextView viewEmptyBtn;

  @NonNull
  public final ImageView viewEmptyImage;

  @NonNull
  public final TextView viewEmptyTextDesc;

  private StateLayoutEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMiddle, @NonNull TextView viewEmptyBtn,
      @NonNull ImageView viewEmptyImage, @NonNull TextView viewEmptyTextDesc) {
    this.rootView = rootView;
    this.guidelineMiddle = guidelineMiddle;
    this.viewEmptyBtn = viewEmptyBtn;
    this.viewEmptyImage = viewEmptyImage;
    this.viewEmptyTextDesc = viewEmptyTextDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only supplies layout params; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.state_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The Guideline is looked up first, so a layout missing it fails before any of the visible
   * children are checked.
   */
  @NonNull
  public static StateLayoutEmptyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.viewEmptyBtn;
      TextView viewEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyBtn == null) {
        break missingId;
      }

      id = R.id.viewEmptyImage;
      ImageView viewEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyImage == null) {
        break missingId;
      }

      id = R.id.viewEmptyTextDesc;
      TextView viewEmptyTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyTextDesc == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast here comes last, so a root that
      // is not a ConstraintLayout surfaces only after the children pass.
      return new StateLayoutEmptyBinding((ConstraintLayout) rootView, guidelineMiddle, viewEmptyBtn,
          viewEmptyImage, viewEmptyTextDesc);
    }
    // For example, if viewEmptyImage and viewEmptyTextDesc are both missing, only viewEmptyImage
    // is named, because the block breaks there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
