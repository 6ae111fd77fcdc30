/*
 * Holds the RelativeLayout root of layout_scan_camera and the GifImageView it contains. The layout
 * is either created by inflate or passed to bind. bind requires the givScanFrame child and throws
 * if it is absent.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

import pl.droidsonroids.gif.GifImageView;

public final class LayoutScanCameraBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The animated frame view, found by id under rootView; it is never null once the holder exists.
   */
  @NonNull
  public final GifImageView givScanFrame;

  public LayoutScanCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView givScanFrame) {
    this.rootView = rootView;
    this.givScanFrame = givScanFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scan_camera, parent, false);
    // If attachToParent is true and parent is null, this call fails, so a parent is required
    // whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanCameraBinding bind(@NonNull View rootView) {
    // A missing child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.givScanFrame;
      GifImageView givScanFrame = ViewBindings.findChildViewById(rootView, id);
      if (givScanFrame == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutScanCameraBinding((RelativeLayout) rootView, givScanFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
