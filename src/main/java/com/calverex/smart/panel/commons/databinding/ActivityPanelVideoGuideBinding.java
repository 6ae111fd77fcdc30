/*
 * Binds the activity_panel_video_guide layout under its FrameLayout root. It exposes a close
 * image, a guide container, a TextureView named player_surface and a CardView named
 * player_view_container. inflate produces the tree and bind fills the fields. Because the
 * constructor is private, any instance comes from a bind call that found all four children.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final TextureView playerSurface;

  @NonNull
  public final CardView playerViewContainer;

  /**
   * Only bind calls this. The root is passed separately from its children so getRoot can return it
   * typed as FrameLayout.
   */
  private ActivityPanelVideoGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout guideContainer, @NonNull TextureView playerSurface,
      @NonNull CardView playerViewContainer) {
    this.rootView = rootView;
    this.close = close;
    this.guideContainer = guideContainer;
    this.playerSurface = playerSurface;
    this.playerViewContainer = playerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, so this call returns the layout root
    // itself. Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_panel_video_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanelVideoGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order of the checks decides which id is reported: close, guide_container,
    // player_surface, then player_view_container. Example: a layout lacking only
    // player_view_container passes three checks and breaks holding R.id.player_view_container.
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

      id = R.id.player_view_container;
      CardView playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      return new ActivityPanelVideoGuideBinding((FrameLayout) rootView, close, guideContainer,
          playerSurface, playerViewContainer);
    }
    // getResourceName converts the numeric id left by the break into a name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
