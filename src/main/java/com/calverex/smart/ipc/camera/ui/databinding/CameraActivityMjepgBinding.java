/*
 * Gives typed access to sixteen views of one inflated layout, among them a carousel view, a card,
 * a recycler list and several constraint containers. inflate builds the view tree and hands its
 * root to bind. bind checks the children one by one and calls the private constructor only when
 * every one is present, so no field is ever null. There are no nested bindings, and every field is
 * a direct view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.view.CameraCarouselView;

public final class CameraActivityMjepgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  /**
   * albumDelete, albumDownload and albumShare are typed ConstraintLayout. Code must not treat them
   * as ImageView, and the layout elements with these IDs must be ConstraintLayouts for bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout albumDelete;

  @NonNull
  public final ConstraintLayout albumDownload;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ConstraintLayout albumShare;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final CameraCarouselView ccvContentImage;

  /**
   * Typed as plain View, so bind accepts any view class under this ID. Only View-level properties
   * are reachable without a cast.
   */
  @NonNull
  public final View ccvContentSelected;

  @NonNull
  public final ConstraintLayout clImageInfo;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvImageItemDate;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Another plain View field; like ccvContentSelected, it is checked only for presence, not for
   * class.
   */
  @NonNull
  public final View viewSeparator1;

  private CameraActivityMjepgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ConstraintLayout albumDelete,
      @NonNull ConstraintLayout albumDownload, @NonNull LinearLayout albumOpera,
      @NonNull ConstraintLayout albumShare, @NonNull TextView albumTitle,
      @NonNull CameraCarouselView ccvContentImage, @NonNull View ccvContentSelected,
      @NonNull ConstraintLayout clImageInfo, @NonNull ConstraintLayout clTitle,
      @NonNull CardView cvContent, @NonNull ImageView ivIcon, @NonNull RecyclerView rvImages,
      @NonNull TextView tvImageItemDate, @NonNull TextView tvSubTitle,
      @NonNull View viewSeparator1) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumTitle = albumTitle;
    this.ccvContentImage = ccvContentImage;
    this.ccvContentSelected = ccvContentSelected;
    this.clImageInfo = clImageInfo;
    this.clTitle = clTitle;
    this.cvContent = cvContent;
    this.ivIcon = ivIcon;
    this.rvImages = rvImages;
    this.tvImageItemDate = tvImageItemDate;
    this.tvSubTitle = tvSubTitle;
    this.viewSeparator1 = viewSeparator1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMjepgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMjepgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand when asked. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.camera_activity_mjepg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMjepgBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Lookups run in field order and stop at the first failure, so
    // after a break id names the first missing view.
    int id;
    missingId: {
      id = R.id.album_back;
      // findChildViewById searches each direct child of the root and that child's descendants, but
      // never the root itself. An ID placed on the root element would therefore be reported
      // missing.
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      // The target type comes from this declaration. If the view under this ID is not a
      // ConstraintLayout, the assignment throws ClassCastException instead of reaching the
      // missing-ID path.
      ConstraintLayout albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ConstraintLayout albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ConstraintLayout albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.ccv_content_image;
      CameraCarouselView ccvContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ccvContentImage == null) {
        break missingId;
      }

      id = R.id.ccv_content_selected;
      View ccvContentSelected = ViewBindings.findChildViewById(rootView, id);
      if (ccvContentSelected == null) {
        break missingId;
      }

      id = R.id.cl_image_info;
      ConstraintLayout clImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (clImageInfo == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_image_item_date;
      TextView tvImageItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvImageItemDate == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.view_separator_1;
      View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator1 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root is cast to ConstraintLayout, so a
      // root of another class throws ClassCastException here.
      return new CameraActivityMjepgBinding((ConstraintLayout) rootView, albumBack, albumDelete,
          albumDownload, albumOpera, albumShare, albumTitle, ccvContentImage, ccvContentSelected,
          clImageInfo, clTitle, cvContent, ivIcon, rvImages, tvImageItemDate, tvSubTitle,
          viewSeparator1);
    }
    // getResourceName resolves the numeric ID to its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
