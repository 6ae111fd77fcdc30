/*
 * Binds the views of the activity_album_content layout to typed fields, so callers reach each
 * child without their own findViewById calls. Either inflate overload creates the tree and passes
 * its root to bind; a caller that already has an inflated root can call bind directly. bind looks
 * up all seventeen child views by id in a fixed order and calls the private constructor only once
 * every lookup has returned a view. The resulting object is immutable: it stores the root and the
 * found views and keeps no other state.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.album.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class ActivityAlbumContentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which is the single
   * accessor the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBirdIdentity;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumDownload;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ViewPager2 albumViewpager2;

  @NonNull
  public final ImageView animBirdRecognition;

  @NonNull
  public final ConstraintLayout birdRecognitionLayout;

  @NonNull
  public final LinearLayout birdRecognitionLoadingLayout;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final ImageView ivBirdRecognitionClose;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  /**
   * Typed as the project's own SeekBar component, not android.widget.SeekBar. The layout must
   * declare a view of this class under mg_video_seek_bar, or the assignment in bind throws a
   * ClassCastException at runtime.
   */
  @NonNull
  public final SeekBar mgVideoSeekBar;

  @NonNull
  public final Toolbar toolbarTopView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs; the body only stores them.
   */
  private ActivityAlbumContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBirdIdentity, @NonNull ImageView albumDelete,
      @NonNull ImageView albumDownload, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ViewPager2 albumViewpager2, @NonNull ImageView animBirdRecognition,
      @NonNull ConstraintLayout birdRecognitionLayout,
      @NonNull LinearLayout birdRecognitionLoadingLayout, @NonNull ConstraintLayout clToolBar,
      @NonNull ImageView ivBirdRecognitionClose, @NonNull TextView mgCurrentTime,
      @NonNull TextView mgTotalTime, @NonNull SeekBar mgVideoSeekBar,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.albumBirdIdentity = albumBirdIdentity;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.albumViewpager2 = albumViewpager2;
    this.animBirdRecognition = animBirdRecognition;
    this.birdRecognitionLayout = birdRecognitionLayout;
    this.birdRecognitionLoadingLayout = birdRecognitionLoadingLayout;
    this.clToolBar = clToolBar;
    this.ivBirdRecognitionClose = ivBirdRecognitionClose;
    this.mgCurrentTime = mgCurrentTime;
    this.mgTotalTime = mgTotalTime;
    this.mgVideoSeekBar = mgVideoSeekBar;
    this.toolbarTopView = toolbarTopView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent without adding it. The explicit addView below then attaches the root only when
    // asked.
    View root = inflater.inflate(R.layout.activity_album_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if bind throws for a missing id, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast in the return statement
   * throws ClassCastException. Lookups run in field order and stop at the first null, so one call
   * reports at most one missing view.
   */
  @NonNull
  public static ActivityAlbumContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if album_bird_identity and album_delete resolve but album_download does not, id
      // still holds R.id.album_download when the break fires. None of the later ids are searched,
      // and the message names album_download.
      id = R.id.album_bird_identity;
      ImageView albumBirdIdentity = ViewBindings.findChildViewById(rootView, id);
      if (albumBirdIdentity == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ImageView albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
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

      id = R.id.anim_bird_recognition;
      ImageView animBirdRecognition = ViewBindings.findChildViewById(rootView, id);
      if (animBirdRecognition == null) {
        break missingId;
      }

      id = R.id.bird_recognition_layout;
      ConstraintLayout birdRecognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionLayout == null) {
        break missingId;
      }

      id = R.id.bird_recognition_loading_layout;
      LinearLayout birdRecognitionLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionLoadingLayout == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.iv_bird_recognition_close;
      ImageView ivBirdRecognitionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBirdRecognitionClose == null) {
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

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have returned non-null views.
      return new ActivityAlbumContentBinding((ConstraintLayout) rootView, albumBirdIdentity,
          albumDelete, albumDownload, albumOpera, albumShare, albumSubtitle, albumTitle,
          albumViewpager2, animBirdRecognition, birdRecognitionLayout,
          birdRecognitionLoadingLayout, clToolBar, ivBirdRecognitionClose, mgCurrentTime,
          mgTotalTime, mgVideoSeekBar, toolbarTopView);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if rootView's Resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
