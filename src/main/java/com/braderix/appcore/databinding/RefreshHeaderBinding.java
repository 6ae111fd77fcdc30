/*
 * Binds the refresh_header layout: a RefreshHeaderView root holding an arrow ImageView and a title
 * TextView. inflate builds the tree, and bind looks up the arrow, then the title, constructing the
 * holder only when both are found.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;
import com.braderix.appcore.widget.RefreshHeaderView;

public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final RefreshHeaderView rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView titleText;

  public RefreshHeaderBinding(@NonNull RefreshHeaderView rootView, @NonNull ImageView arrowImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RefreshHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the RefreshHeaderView root, not parent, is passed to bind.
    // addView attaches it afterwards if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The field titleText comes from the id tvRefreshHeaderTitle, just as arrowImage comes from
      // ivArrow.
      id = R.id.tvRefreshHeaderTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout root to be a RefreshHeaderView; otherwise the cast throws
      // ClassCastException.
      return new RefreshHeaderBinding((RefreshHeaderView) rootView, arrowImage, titleText);
    }
    // If ivArrow is missing, the title is never looked up, and the message names ivArrow's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
