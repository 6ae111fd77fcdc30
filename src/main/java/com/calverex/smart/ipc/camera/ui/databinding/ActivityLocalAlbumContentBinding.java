/*
 * Binds the twelve views of a layout with a ConstraintLayout root to typed final fields. Either
 * inflate method builds the tree and hands it to bind, which can also take a tree built elsewhere.
 * bind looks up each id in the order the fields are declared and constructs the instance only when
 * every one is found, so no field of a built object is null. Nothing is cached between calls: each
 * bind runs every lookup again on the view it is given.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class ActivityLocalAlbumContentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot as a ConstraintLayout, not as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumErrorTipIg;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  /**
   * A ViewPager2 from androidx, found by id like the plain widgets. Its adapter is not set here.
   */
  @NonNull
  public final ViewPager2 albumViewpager2;

  /**
   * Shares the ConstraintLayout type with the root but is a separate child, found by its own id.
   */
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  /**
   * This SeekBar is the one imported from the uispecs component package, not
   * android.widget.SeekBar, so code that uses the field must use that class's API.
   */
  @NonNull
  public final SeekBar mgVideoSeekBar;

  /**
   * Reached only from bind, which passes the views in the same order as the fields.
   */
  private ActivityLocalAlbumContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ImageView albumDelete,
      @NonNull ImageView albumErrorTipIg, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ViewPager2 albumViewpager2, @NonNull ConstraintLayout clToolBar,
      @NonNull TextView mgCurrentTime, @NonNull TextView mgTotalTime,
      @NonNull SeekBar mgVideoSeekBar) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumErrorTipIg = albumErrorTipIg;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.albumViewpager2 = albumViewpager2;
    this.clToolBar = clToolBar;
    this.mgCurrentTime = mgCurrentTime;
    this.mgTotalTime = mgTotalTime;
    this.mgVideoSeekBar = mgVideoSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root rather than the parent, so bind gets the
    // ConstraintLayout it casts. The parent, when given, is still used for layout parameters.
    View root = inflater.inflate(R.layout.activity_local_album_content, parent, false);
    // Attaching here needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in order and the block exits at the first null. For example, if album_share
    // is absent, the back, delete, error-tip and opera views were already found, id holds
    // album_share when the block exits, and album_subtitle and the ids after it are never
    // searched.
    missingId: {
      id = R.id.album_back;
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_error_tip_ig;
      ImageView albumErrorTipIg = ViewBindings.findChildViewById(rootView, id);
      if (albumErrorTipIg == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.album_viewpager2;
      ViewPager2 albumViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (albumViewpager2 == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.mg_current_time;
      TextView mgCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (mgCurrentTime == null) {
        break missingId;
      }

      id = R.id.mg_total_time;
      TextView mgTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (mgTotalTime == null) {
        break missingId;
      }

      id = R.id.mg_video_seek_bar;
      SeekBar mgVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoSeekBar == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityLocalAlbumContentBinding((ConstraintLayout) rootView, albumBack,
          albumDelete, albumErrorTipIg, albumOpera, albumShare, albumSubtitle, albumTitle,
          albumViewpager2, clToolBar, mgCurrentTime, mgTotalTime, mgVideoSeekBar);
    }
    // The error names the resource of the first id that was not found and is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
