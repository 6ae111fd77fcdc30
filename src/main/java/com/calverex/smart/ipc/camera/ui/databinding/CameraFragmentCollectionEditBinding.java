/*
 * Binds the camera_fragment_collection_edit layout, whose LinearLayout root is exposed twice, as
 * getRoot() and as collectionLl, together with one RecyclerView child. inflate builds the view
 * tree and hands its root to bind. bind checks the single required child and throws with its
 * resource name if that child is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCollectionEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collectionLl;

  @NonNull
  public final RecyclerView collectionRv;

  private CameraFragmentCollectionEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collectionLl, @NonNull RecyclerView collectionRv) {
    this.rootView = rootView;
    this.collectionLl = collectionLl;
    this.collectionRv = collectionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_fragment_collection_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding bind(@NonNull View rootView) {
    // collectionLl is the root view itself, not a child, so it needs no lookup. Because this cast
    // runs first, a root of another type fails with ClassCastException before any id check.
    LinearLayout collectionLl = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.collection_rv;
      RecyclerView collectionRv = ViewBindings.findChildViewById(rootView, id);
      if (collectionRv == null) {
        break missingId;
      }

      return new CameraFragmentCollectionEditBinding((LinearLayout) rootView, collectionLl,
          collectionRv);
    }
    // Reached only through the break. getResourceName yields the "package:id/collection_rv" form,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
