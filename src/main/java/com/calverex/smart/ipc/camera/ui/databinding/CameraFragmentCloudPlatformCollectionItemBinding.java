/*
 * Wraps one inflated camera_fragment_cloud_platform_collection_item view with typed references to
 * its three children. inflate builds the tree and hands it to bind. bind checks collection_iv,
 * collection_sel and collection_tv in that order. It returns a holder with all three set, or
 * throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformCollectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecryptImageView collectionIv;

  @NonNull
  public final ImageView collectionSel;

  @NonNull
  public final TextView collectionTv;

  /**
   * Only bind calls this, and only after all three lookups succeeded, so the fields are never
   * null.
   */
  private CameraFragmentCloudPlatformCollectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull DecryptImageView collectionIv, @NonNull ImageView collectionSel,
      @NonNull TextView collectionTv) {
    this.rootView = rootView;
    this.collectionIv = collectionIv;
    this.collectionSel = collectionSel;
    this.collectionTv = collectionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; the addView below attaches only when asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.collection_iv;
      // The lookup result is cast to the declared type of the local, so a view of another class
      // under collection_iv raises ClassCastException here rather than the missing-view error.
      DecryptImageView collectionIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.collection_sel;
      ImageView collectionSel = ViewBindings.findChildViewById(rootView, id);
      if (collectionSel == null) {
        break missingId;
      }

      id = R.id.collection_tv;
      TextView collectionTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns.
      return new CameraFragmentCloudPlatformCollectionItemBinding((LinearLayout) rootView,
          collectionIv, collectionSel, collectionTv);
    }
    // id names the lookup that broke out; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
