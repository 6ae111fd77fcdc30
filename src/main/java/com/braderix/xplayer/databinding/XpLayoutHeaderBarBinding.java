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

/**
 * Binding for the xp_layout_header_bar layout. headerLayout is the root itself, cast and not
 * looked up, so it is the same object as rootView.
 */
public final class XpLayoutHeaderBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageButton navLeft;

  @NonNull
  public final ImageButton navRight;

  @NonNull
  public final TextView navText;

  @NonNull
  public final ImageView share;

  public XpLayoutHeaderBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageButton navLeft,
      @NonNull ImageButton navRight, @NonNull TextView navText, @NonNull ImageView share) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.navLeft = navLeft;
    this.navRight = navRight;
    this.navText = navText;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and only when attachToParent is true is it added with
    // addView; parent must then be non-null or addView throws.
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
      // The cast runs before any lookup, so a non-ConstraintLayout root throws ClassCastException
      // before any missing view is found.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.xp_header_bar_nav_left;
      ImageButton navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.xp_header_bar_nav_right;
      ImageButton navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      id = R.id.xp_header_bar_nav_text;
      TextView navText = ViewBindings.findChildViewById(rootView, id);
      if (navText == null) {
        break missingId;
      }

      // The share view uses an xp_playback prefix unlike the other header IDs, and it is still
      // required, so every layout bound here must define it.
      id = R.id.xp_playback_header_bar_nav_share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new XpLayoutHeaderBarBinding((ConstraintLayout) rootView, headerLayout, navLeft,
          navRight, navText, share);
    }
    // Only the first missing view is reported, since each lookup breaks out on null and leaves id
    // holding its ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
