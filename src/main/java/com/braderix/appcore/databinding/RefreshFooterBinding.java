/*
 * Binds the refresh_footer layout, whose root is a LoadMoreFooterView holding one arrow ImageView.
 * inflate creates the tree, and bind checks that the arrow exists before building the holder.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;
import com.braderix.appcore.widget.LoadMoreFooterView;

public final class RefreshFooterBinding implements ViewBinding {
  @NonNull
  public final LoadMoreFooterView rootView;

  @NonNull
  public final ImageView arrowImage;

  public RefreshFooterBinding(@NonNull LoadMoreFooterView rootView,
      @NonNull ImageView arrowImage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
  }

  @Override
  @NonNull
  public LoadMoreFooterView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the LoadMoreFooterView root is what bind receives. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow's id is ivArrow, while the field is arrowImage. With only one lookup, a missing
      // arrow is the only case that reaches the throw.
      id = R.id.ivArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LoadMoreFooterView.
      return new RefreshFooterBinding((LoadMoreFooterView) rootView, arrowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
