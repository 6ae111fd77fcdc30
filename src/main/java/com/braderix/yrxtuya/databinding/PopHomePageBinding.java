/*
 * Binds the pop-up layout R.layout.pop_home_page: a center Guideline, an upward triangle image and
 * a menu RecyclerView under a ConstraintLayout. inflate builds the tree and bind resolves the
 * three children, returning them together or throwing at the first absent id.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class PopHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is not drawn; changing its position moves whatever the layout constrains to it.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivTriangleUp;

  /**
   * Handed back without an adapter or layout manager, so the menu stays empty until a caller sets
   * them.
   */
  @NonNull
  public final RecyclerView rcvHomePageMenu;

  private PopHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter, @NonNull ImageView ivTriangleUp,
      @NonNull RecyclerView rcvHomePageMenu) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.ivTriangleUp = ivTriangleUp;
    this.rcvHomePageMenu = rcvHomePageMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the ConstraintLayout root is returned directly; a true attachToParent
    // then adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id on the missing view. With
    // ivTriangleUp and rcvHomePageMenu both absent, the message names ivTriangleUp, which is
    // checked first.
    missingId: {
      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.ivTriangleUp;
      ImageView ivTriangleUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleUp == null) {
        break missingId;
      }

      id = R.id.rcvHomePageMenu;
      RecyclerView rcvHomePageMenu = ViewBindings.findChildViewById(rootView, id);
      if (rcvHomePageMenu == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup succeeds.
      return new PopHomePageBinding((ConstraintLayout) rootView, guidelineCenter, ivTriangleUp,
          rcvHomePageMenu);
    }
    // The id's resource name goes into the NullPointerException message so the missing view can be
    // found in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
