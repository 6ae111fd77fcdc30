/*
 * Wraps a header layout with a ConstraintLayout root, two ImageViews and a TextView. inflate
 * inflates R.layout.yr_xplayer_item_detection_header, optionally adds it to a parent, and calls
 * bind. bind casts the root first, then finds iv_detection, iv_detection_close and
 * tv_detection_content in that order. It throws NullPointerException naming the first missing id;
 * otherwise it passes the root, as both rootView and rootRef, to the constructor together with the
 * three children.
 */
package com.braderix.xplayer.databinding;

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

import com.braderix.xplayer.R;

public final class YrXplayerItemDetectionHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same instance as rootView when built through bind.
   */
  @NonNull
  public final ConstraintLayout rootRef;

  @NonNull
  public final ImageView detectionIcon;

  /**
   * Found by R.id.iv_detection_close, separately from detectionIcon; both ImageViews must be
   * present for bind to succeed.
   */
  @NonNull
  public final ImageView detectionCloseIcon;

  @NonNull
  public final TextView tvDetectionContent;

  public YrXplayerItemDetectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootRef, @NonNull ImageView detectionIcon,
      @NonNull ImageView detectionCloseIcon, @NonNull TextView tvDetectionContent) {
    this.rootView = rootView;
    this.rootRef = rootRef;
    this.detectionIcon = detectionIcon;
    this.detectionCloseIcon = detectionCloseIcon;
    this.tvDetectionContent = tvDetectionContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerItemDetectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerItemDetectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_item_detection_header, parent, false);
    // Requires a non-null parent when attachToParent is true, because the view is added here
    // rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerItemDetectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the cloud dialog binding, this one casts before any lookup, so a wrong root class
      // fails with ClassCastException even if all three ids are missing.
      ConstraintLayout rootRef = (ConstraintLayout) rootView;

      // Lookups stop at the first miss. For example, if iv_detection is present but
      // iv_detection_close and tv_detection_content are both absent, only iv_detection_close is
      // named.
      id = R.id.iv_detection;
      ImageView detectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (detectionIcon == null) {
        break missingId;
      }

      id = R.id.iv_detection_close;
      ImageView detectionCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (detectionCloseIcon == null) {
        break missingId;
      }

      id = R.id.tv_detection_content;
      TextView tvDetectionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionContent == null) {
        break missingId;
      }

      return new YrXplayerItemDetectionHeaderBinding((ConstraintLayout) rootView, rootRef,
          detectionIcon, detectionCloseIcon, tvDetectionContent);
    }
    // id still holds the value from the failed lookup, so getResourceName reports that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
