/*
 * Holds the ConstraintLayout root of layout_yr_scan_camera and the LottieAnimationView it
 * contains. inflate creates the tree, and bind checks that the required connectionSearchView child
 * exists. bind then returns a holder or throws an exception that names the missing id.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braderix.appcore.R;

public final class LayoutYrScanCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field and id share the name connectionSearchView; the holder only keeps a reference to it, so
   * starting or stopping its animation is up to callers.
   */
  @NonNull
  public final LottieAnimationView connectionSearchView;

  public LayoutYrScanCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView connectionSearchView) {
    this.rootView = rootView;
    this.connectionSearchView = connectionSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYrScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYrScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params at this point. The view joins parent
    // through addView only if attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_yr_scan_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYrScanCameraBinding bind(@NonNull View rootView) {
    // A missing child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.connectionSearchView;
      LottieAnimationView connectionSearchView = ViewBindings.findChildViewById(rootView, id);
      if (connectionSearchView == null) {
        break missingId;
      }

      return new LayoutYrScanCameraBinding((ConstraintLayout) rootView, connectionSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
