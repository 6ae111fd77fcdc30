/*
 * Binds the activity_panel_video_guide_fullscreen layout to a close image, a guide container and a
 * TextureView player surface under a FrameLayout root. Compared with
 * ActivityPanelVideoGuideBinding it has no player_view_container field, so bind checks three ids
 * instead of four. Both take the same path: build the tree, look up each child, then either
 * construct the binding or throw.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final TextureView playerSurface;

  private ActivityPanelVideoGuideFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull ConstraintLayout guideContainer,
      @NonNull TextureView playerSurface) {
    this.rootView = rootView;
    this.close = close;
    this.guideContainer = guideContainer;
    this.playerSurface = playerSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanelVideoGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanelVideoGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_panel_video_guide_fullscreen, parent, false);
    // A non-null parent is required when attachToParent is true. Otherwise parent only supplies
    // layout params for the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanelVideoGuideFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run close, guide_container, player_surface. If close is absent, the block exits
    // at once with id equal to R.id.close, whatever else is also absent.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guide_container;
      ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.player_surface;
      TextureView playerSurface = ViewBindings.findChildViewById(rootView, id);
      if (playerSurface == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a wrong root type shows up as ClassCastException
      // rather than as the missing-view exception.
      return new ActivityPanelVideoGuideFullscreenBinding((FrameLayout) rootView, close,
          guideContainer, playerSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
