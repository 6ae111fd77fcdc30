/*
 * Binds the item_media_type layout, a root ConstraintLayout holding one ImageView, ivMedia.
 * Inflation and binding follow one path, with bind checking for that single child and throwing if
 * it is absent.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class ItemMediaTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivMedia;

  public ItemMediaTypeBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivMedia) {
    this.root = root;
    this.ivMedia = ivMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created detached, and its XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivMedia;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException instead of the missing-view error.
      return new ItemMediaTypeBinding((ConstraintLayout) rootView, ivMedia);
    }
    // Runs only when ivMedia was not found, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
