/*
 * Connects an inflated header layout to typed references: its ConstraintLayout root, two
 * ImageViews and one TextView. Callers can use either inflate method, which both end in bind, or
 * call bind on a view they already hold. bind looks up the three children by id in a fixed order
 * and builds the binding only when all three are found. The root is stored twice, as rootView and
 * as container.
 */
package com.braderix.xplayer.databinding;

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

import com.braderix.xplayer.R;

public final class YrXplayerItemFreeCloudHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView cloudIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView cloudText;

  public YrXplayerItemFreeCloudHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView cloudIcon,
      @NonNull ImageView closeIcon, @NonNull TextView cloudText) {
    this.rootView = rootView;
    this.container = container;
    this.cloudIcon = cloudIcon;
    this.closeIcon = closeIcon;
    this.cloudText = cloudText;
  }

  /**
   * Returns the same object as container, because bind passes the one cast root for both fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerItemFreeCloudHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so parent only supplies layout parameters, and
   * addView attaches the root afterwards. If attachToParent is true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static YrXplayerItemFreeCloudHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_item_free_cloud_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerItemFreeCloudHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor. id still holds
    // the id that was not found, so the error names the first missing view, checked in the order
    // iv_free_cloud, iv_free_cloud_close, tv_free_cloud.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.iv_free_cloud;
      ImageView cloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_free_cloud_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_free_cloud;
      TextView cloudText = ViewBindings.findChildViewById(rootView, id);
      if (cloudText == null) {
        break missingId;
      }

      return new YrXplayerItemFreeCloudHeaderBinding((ConstraintLayout) rootView, view, cloudIcon,
          closeIcon, cloudText);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
