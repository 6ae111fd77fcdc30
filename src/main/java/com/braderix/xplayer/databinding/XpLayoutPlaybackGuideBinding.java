/*
 * Wraps the playback guide layout, whose FrameLayout root must contain a Banner with id
 * xp_playback_guide_banner; inflate builds the tree and bind checks for that single view, throwing
 * a NullPointerException naming the id if it is absent.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.youth.banner.Banner;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_playback_guide. */
public final class XpLayoutPlaybackGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The Banner from the com.youth.banner library found by bind; it is the only child view the
   * binding exposes.
   */
  @NonNull
  public final Banner b;

  private XpLayoutPlaybackGuideBinding(@NonNull FrameLayout rootView, @NonNull Banner b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlaybackGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPlaybackGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.xp_layout_playback_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlaybackGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xp_playback_guide_banner;
      Banner b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the layout's outer element is of
      // another type.
      return new XpLayoutPlaybackGuideBinding((FrameLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
