/*
 * Turns the local_album_section layout into a typed holder whose timeTitle field points at the
 * TextView with ID time_title under a ConstraintLayout root. Both inflate overloads end in bind,
 * so every instance is built only after that one lookup has succeeded.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class LocalAlbumSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once from the child with ID time_title, so it is never null after construction.
   */
  @NonNull
  public final TextView timeTitle;

  private LocalAlbumSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAlbumSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAlbumSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here. With a non-null parent, the inflater still uses that
    // parent to build the root's layout params, and any attaching happens below.
    View root = inflater.inflate(R.layout.local_album_section, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAlbumSectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LocalAlbumSectionBinding((ConstraintLayout) rootView, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
