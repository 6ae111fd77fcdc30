/*
 * Holds direct references to the four child views of the photo_thumbnail_item layout: a
 * ConstraintLayout root with a selection icon, a background view, a SimpleDraweeView thumbnail and
 * a total-time label. Callers can inflate the layout through either inflate overload, which then
 * calls bind, or pass an already inflated root straight to bind. Both paths throw at once if any
 * expected child is absent.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.album.R;

public final class PhotoThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemChoose;

  @NonNull
  public final View photoThumbnailBg;

  @NonNull
  public final SimpleDraweeView photoThumbnailItem;

  @NonNull
  public final TextView totalTime;

  private PhotoThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemChoose, @NonNull View photoThumbnailBg,
      @NonNull SimpleDraweeView photoThumbnailItem, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.itemChoose = itemChoose;
    this.photoThumbnailBg = photoThumbnailBg;
    this.photoThumbnailItem = photoThumbnailItem;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while leaving the
    // choice to add the view to attachToParent. The one-argument overload passes a null parent, so
    // the root gets no parent-derived parameters.
    View root = inflater.inflate(R.layout.photo_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoThumbnailItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Children are looked up in the order shown, so the error names the first missing one. For
    // example, if item_choose is found but photo_thumbnail_bg is not, id still holds
    // photo_thumbnail_bg when the block is left.
    missingId: {
      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_bg;
      View photoThumbnailBg = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailBg == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_item;
      SimpleDraweeView photoThumbnailItem = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailItem == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects a root of that type.
      return new PhotoThumbnailItemBinding((ConstraintLayout) rootView, itemChoose,
          photoThumbnailBg, photoThumbnailItem, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
