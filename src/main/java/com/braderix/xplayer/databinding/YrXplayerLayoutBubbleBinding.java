/*
 * Binds a layout with a LinearLayout root that holds an ImageView named ivTriangleUp and a tip
 * TextView. inflate builds the view tree and hands it to bind. bind finds both children by id, in
 * that order, and throws if either is absent.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutBubbleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTriangleUp;

  @NonNull
  public final TextView tvTip;

  public YrXplayerLayoutBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTriangleUp, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivTriangleUp = ivTriangleUp;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent can still supply layout parameters, then adds the
   * root itself when asked. Passing true for attachToParent with a null parent ends in a
   * NullPointerException from addView.
   */
  @NonNull
  public static YrXplayerLayoutBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_layout_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutBubbleBinding bind(@NonNull View rootView) {
    int id;
    // If ivTriangleUp is missing, tvTip is never looked up, and the exception names ivTriangleUp.
    missingId: {
      id = R.id.ivTriangleUp;
      ImageView ivTriangleUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleUp == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // LinearLayout surfaces here as a ClassCastException.
      return new YrXplayerLayoutBubbleBinding((LinearLayout) rootView, ivTriangleUp, tvTip);
    }
    // Exception text is the fixed prefix followed by the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
