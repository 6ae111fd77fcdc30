/*
 * Maps the activity_local_album layout onto six typed view fields. Both inflate overloads create
 * the tree and delegate to bind. bind looks up each child in declaration order and creates the
 * immutable binding only when all six are present; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.album.R;

public final class ActivityLocalAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumEmpty;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final RelativeLayout deleteFiles;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so only bind can create an instance, and only after it has found every view.
   */
  private ActivityLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumEmpty, @NonNull RecyclerView albumList,
      @NonNull RelativeLayout deleteFiles, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.albumEmpty = albumEmpty;
    this.albumList = albumList;
    this.deleteFiles = deleteFiles;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false, so the root is returned
   * detached and has no parent-derived layout params.
   */
  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params generated by
    // parent.
    View root = inflater.inflate(R.layout.activity_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the final cast throws ClassCastException. A child
   * whose runtime class does not match its field type fails at its own assignment, also with
   * ClassCastException.
   */
  @NonNull
  public static ActivityLocalAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.album_empty;
      TextView albumEmpty = ViewBindings.findChildViewById(rootView, id);
      if (albumEmpty == null) {
        break missingId;
      }

      // Example: a root that contains album_empty but not album_list breaks out here on the second
      // lookup. The exception names album_list, and the other four ids are never searched.
      id = R.id.album_list;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.delete_files;
      RelativeLayout deleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (deleteFiles == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivityLocalAlbumBinding((ConstraintLayout) rootView, albumEmpty, albumList,
          deleteFiles, toolbarTitle, toolbarTopView, tvCancel);
    }
    // The readable package:type/entry name from getResourceName is what appears in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
