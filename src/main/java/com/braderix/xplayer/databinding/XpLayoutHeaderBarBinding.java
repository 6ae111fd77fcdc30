/*
 * Binds the xp_layout_header_bar tree: a ConstraintLayout root holding left and right
 * ImageButtons, a title TextView and a share ImageView. inflate builds the tree unattached,
 * optionally adds it to a parent, and calls bind. bind casts the root, finds the four children by
 * ID in order, and returns the binding or throws, naming the first absent ID.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutHeaderBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, since bind derives both from one root view.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageButton xpHeaderBarNavLeft;

  @NonNull
  public final ImageButton xpHeaderBarNavRight;

  @NonNull
  public final TextView xpHeaderBarNavText;

  @NonNull
  public final ImageView xpPlaybackHeaderBarNavShare;

  public XpLayoutHeaderBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageButton xpHeaderBarNavLeft,
      @NonNull ImageButton xpHeaderBarNavRight, @NonNull TextView xpHeaderBarNavText, @NonNull ImageView xpPlaybackHeaderBarNavShare) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.xpHeaderBarNavLeft = xpHeaderBarNavLeft;
    this.xpHeaderBarNavRight = xpHeaderBarNavRight;
    this.xpHeaderBarNavText = xpHeaderBarNavText;
    this.xpPlaybackHeaderBarNavShare = xpPlaybackHeaderBarNavShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.xp_layout_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutHeaderBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-child check runs.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.xp_header_bar_nav_left;
      ImageButton xpHeaderBarNavLeft = ViewBindings.findChildViewById(rootView, id);
      if (xpHeaderBarNavLeft == null) {
        break missingId;
      }

      id = R.id.xp_header_bar_nav_right;
      ImageButton xpHeaderBarNavRight = ViewBindings.findChildViewById(rootView, id);
      if (xpHeaderBarNavRight == null) {
        break missingId;
      }

      id = R.id.xp_header_bar_nav_text;
      TextView xpHeaderBarNavText = ViewBindings.findChildViewById(rootView, id);
      if (xpHeaderBarNavText == null) {
        break missingId;
      }

      // The xpPlaybackHeaderBarNavShare view uses an xp_playback prefix unlike the other header IDs, and it is still
      // required, so every layout bound here must define it.
      id = R.id.xp_playback_header_bar_nav_share;
      ImageView xpPlaybackHeaderBarNavShare = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavShare == null) {
        break missingId;
      }

      return new XpLayoutHeaderBarBinding((ConstraintLayout) rootView, headerLayout, xpHeaderBarNavLeft,
          xpHeaderBarNavRight, xpHeaderBarNavText, xpPlaybackHeaderBarNavShare);
    }
    // If the left, right and text views are found but the share view is not, id here is
    // xp_playback_header_bar_nav_share and the message carries its package:id/ name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
