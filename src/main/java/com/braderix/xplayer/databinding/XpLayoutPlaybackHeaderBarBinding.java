/*
 * Wraps the xp_layout_playback_header_bar layout so callers reach its six child views through
 * typed final fields instead of repeated findViewById calls. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * root to bind directly. bind looks up every child by id, stops at the first one that is absent,
 * and throws with that id's resource name. Otherwise it builds the binding once, with the root
 * cast to ConstraintLayout, and every field stays fixed after construction.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutPlaybackHeaderBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView xpPlaybackHeaderBarNavCloud;

  @NonNull
  public final Guideline xpPlaybackHeaderBarNavHorizontalCenter;

  @NonNull
  public final ImageButton xpPlaybackHeaderBarNavLeft;

  @NonNull
  public final ImageButton xpPlaybackHeaderBarNavRight;

  @NonNull
  public final TextView xpPlaybackHeaderBarNavSd;

  @NonNull
  public final TextView xpPlaybackHeaderBarNavText;

  /**
   * Stores the views exactly as given; bind passes them positionally, so reordering these
   * parameters means changing that call too.
   */
  public XpLayoutPlaybackHeaderBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView xpPlaybackHeaderBarNavCloud,
      @NonNull Guideline xpPlaybackHeaderBarNavHorizontalCenter,
      @NonNull ImageButton xpPlaybackHeaderBarNavLeft,
      @NonNull ImageButton xpPlaybackHeaderBarNavRight, @NonNull TextView xpPlaybackHeaderBarNavSd,
      @NonNull TextView xpPlaybackHeaderBarNavText) {
    this.rootView = rootView;
    this.xpPlaybackHeaderBarNavCloud = xpPlaybackHeaderBarNavCloud;
    this.xpPlaybackHeaderBarNavHorizontalCenter = xpPlaybackHeaderBarNavHorizontalCenter;
    this.xpPlaybackHeaderBarNavLeft = xpPlaybackHeaderBarNavLeft;
    this.xpPlaybackHeaderBarNavRight = xpPlaybackHeaderBarNavRight;
    this.xpPlaybackHeaderBarNavSd = xpPlaybackHeaderBarNavSd;
    this.xpPlaybackHeaderBarNavText = xpPlaybackHeaderBarNavText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlaybackHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPlaybackHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, while a non-null
    // parent still supplies LayoutParams; attaching happens separately below.
    View root = inflater.inflate(R.layout.xp_layout_playback_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlaybackHeaderBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to one shared throw, and id always holds the last id tried, so it
    // names the first missing view.
    missingId: {
      id = R.id.xp_playback_header_bar_nav_cloud;
      // findChildViewById searches under the root, not the root itself.
      TextView xpPlaybackHeaderBarNavCloud = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavCloud == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_horizontal_center;
      Guideline xpPlaybackHeaderBarNavHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_left;
      ImageButton xpPlaybackHeaderBarNavLeft = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavLeft == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_right;
      ImageButton xpPlaybackHeaderBarNavRight = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavRight == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_sd;
      TextView xpPlaybackHeaderBarNavSd = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavSd == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_text;
      TextView xpPlaybackHeaderBarNavText = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavText == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, and a different root type fails here only after
      // all six lookups succeed.
      return new XpLayoutPlaybackHeaderBarBinding((ConstraintLayout) rootView,
          xpPlaybackHeaderBarNavCloud, xpPlaybackHeaderBarNavHorizontalCenter,
          xpPlaybackHeaderBarNavLeft, xpPlaybackHeaderBarNavRight, xpPlaybackHeaderBarNavSd,
          xpPlaybackHeaderBarNavText);
    }
    // Example: with nav_left absent, nav_cloud and the guideline are found first, id still holds
    // R.id.xp_playback_header_bar_nav_left, and nav_right, nav_sd and nav_text are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
