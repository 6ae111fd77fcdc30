/*
 * Wraps the local_album_item layout: a ConstraintLayout root with four ImageViews, a plain
 * background View and a SimpleDraweeView thumbnail. bind finds each by ID in field order and stops
 * with a NullPointerException naming the first ID absent, so each child field of a returned
 * binding is non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class LocalAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullView;

  @NonNull
  public final ImageView itemChoose;

  @NonNull
  public final ImageView itemVideoFlag;

  @NonNull
  public final ImageView localAlbumErrIcon;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View localAlbumItemBg;

  @NonNull
  public final SimpleDraweeView photoThumbnailItem;

  private LocalAlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fullView,
      @NonNull ImageView itemChoose, @NonNull ImageView itemVideoFlag,
      @NonNull ImageView localAlbumErrIcon, @NonNull View localAlbumItemBg,
      @NonNull SimpleDraweeView photoThumbnailItem) {
    this.rootView = rootView;
    this.fullView = fullView;
    this.itemChoose = itemChoose;
    this.itemVideoFlag = itemVideoFlag;
    this.localAlbumErrIcon = localAlbumErrIcon;
    this.localAlbumItemBg = localAlbumItemBg;
    this.photoThumbnailItem = photoThumbnailItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, only supplies layout params, and the root is added to
    // it by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.local_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAlbumItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // On a failed lookup the break skips the constructor while id still holds that ID; e.g. if
    // full_view and item_choose exist but item_video_flag does not, the message names
    // item_video_flag.
    missingId: {
      id = R.id.full_view;
      ImageView fullView = ViewBindings.findChildViewById(rootView, id);
      if (fullView == null) {
        break missingId;
      }

      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      id = R.id.item_video_flag;
      ImageView itemVideoFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFlag == null) {
        break missingId;
      }

      id = R.id.local_album_err_icon;
      ImageView localAlbumErrIcon = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumErrIcon == null) {
        break missingId;
      }

      id = R.id.local_album_item_bg;
      View localAlbumItemBg = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumItemBg == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_item;
      // The type is inferred from the assignment, so a view of another class under
      // photo_thumbnail_item throws ClassCastException rather than the missing-view error.
      SimpleDraweeView photoThumbnailItem = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailItem == null) {
        break missingId;
      }

      // All six lookups succeeded here; the root cast still fails if the layout's top element is
      // not a ConstraintLayout.
      return new LocalAlbumItemBinding((ConstraintLayout) rootView, fullView, itemChoose,
          itemVideoFlag, localAlbumErrIcon, localAlbumItemBg, photoThumbnailItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
