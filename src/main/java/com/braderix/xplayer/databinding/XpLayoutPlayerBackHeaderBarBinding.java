/*
 * Binds a header bar holding navigation buttons, a date text and a nested ConstraintLayout,
 * exposing each as a typed field. Both inflate overloads lead into bind, which first casts the
 * root, then looks up six children in a fixed order and throws on the first one not found. Several
 * field names are shorter than their ids, for example navCloud for
 * xp_playback_header_bar_nav_cloud, so it is the lookup id in bind, not the field name, that ties
 * each field to the layout.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalImageButton;

/**
 * Binds xp_layout_player_back_header_bar. containerLayout is the root ConstraintLayout under a
 * second name, not a separate child.
 */
public final class XpLayoutPlayerBackHeaderBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final NormalImageButton navCloud;

  @NonNull
  public final ConstraintLayout xpPlaybackHeaderBarNavCloudSd;

  @NonNull
  public final TextView navDate;

  @NonNull
  public final NormalImageButton xpPlaybackHeaderBarNavEventFilter;

  @NonNull
  public final NormalImageButton navPlayMode;

  @NonNull
  public final NormalImageButton navSd;

  /**
   * bind passes the same root view for both rootView and containerLayout, so changes made through
   * either field act on one view.
   */
  public XpLayoutPlayerBackHeaderBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout,
      @NonNull NormalImageButton navCloud,
      @NonNull ConstraintLayout xpPlaybackHeaderBarNavCloudSd,
      @NonNull TextView navDate,
      @NonNull NormalImageButton xpPlaybackHeaderBarNavEventFilter,
      @NonNull NormalImageButton navPlayMode,
      @NonNull NormalImageButton navSd) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.navCloud = navCloud;
    this.xpPlaybackHeaderBarNavCloudSd = xpPlaybackHeaderBarNavCloudSd;
    this.navDate = navDate;
    this.xpPlaybackHeaderBarNavEventFilter = xpPlaybackHeaderBarNavEventFilter;
    this.navPlayMode = navPlayMode;
    this.navSd = navSd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlayerBackHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPlayerBackHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root; parent, when given, only supplies
    // LayoutParams until addView below attaches it.
    View root = inflater.inflate(R.layout.xp_layout_player_back_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlayerBackHeaderBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Here the root cast comes before any lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before a missing child could be reported.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.xp_playback_header_bar_nav_cloud;
      NormalImageButton navCloud = ViewBindings.findChildViewById(rootView, id);
      if (navCloud == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_cloud_sd;
      ConstraintLayout xpPlaybackHeaderBarNavCloudSd = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavCloudSd == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_date;
      TextView navDate = ViewBindings.findChildViewById(rootView, id);
      if (navDate == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_event_filter;
      NormalImageButton xpPlaybackHeaderBarNavEventFilter = ViewBindings.findChildViewById(rootView, id);
      if (xpPlaybackHeaderBarNavEventFilter == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_play_mode;
      NormalImageButton navPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (navPlayMode == null) {
        break missingId;
      }

      id = R.id.xp_playback_header_bar_nav_sd;
      NormalImageButton navSd = ViewBindings.findChildViewById(rootView, id);
      if (navSd == null) {
        break missingId;
      }

      // rootView2 and the re-cast rootView are the same object, passed twice so that rootView and
      // containerLayout both point at it.
      return new XpLayoutPlayerBackHeaderBarBinding((ConstraintLayout) rootView, rootView2,
          navCloud, xpPlaybackHeaderBarNavCloudSd, navDate,
          xpPlaybackHeaderBarNavEventFilter, navPlayMode,
          navSd);
    }
    // Example: if the play-mode button is missing, the four earlier lookups succeed, id holds
    // R.id.xp_playback_header_bar_nav_play_mode, and nav_sd is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
