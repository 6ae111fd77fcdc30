/*
 * Binds a LinearLayout whose four required children, ll_cloud_delete, ll_cloud_delete_select,
 * ll_cloud_delete_today and ll_cloud_download, are themselves LinearLayouts. inflate inflates the
 * layout and passes the root to bind. bind finds each child by ID, aborts with a
 * NullPointerException naming the first ID not found, and otherwise returns a holder whose getRoot
 * is the bound root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class VideoCloudNewuiOperaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout. findChildViewById returns a generic type, so a view of another class
   * under this ID fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout llCloudDelete;

  @NonNull
  public final LinearLayout llCloudDeleteSelect;

  @NonNull
  public final LinearLayout llCloudDeleteToday;

  @NonNull
  public final LinearLayout llCloudDownload;

  /**
   * Private; bind calls it only after all four lookups have returned non-null.
   */
  private VideoCloudNewuiOperaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCloudDelete, @NonNull LinearLayout llCloudDeleteSelect,
      @NonNull LinearLayout llCloudDeleteToday, @NonNull LinearLayout llCloudDownload) {
    this.rootView = rootView;
    this.llCloudDelete = llCloudDelete;
    this.llCloudDeleteSelect = llCloudDeleteSelect;
    this.llCloudDeleteToday = llCloudDeleteToday;
    this.llCloudDownload = llCloudDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCloudNewuiOperaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCloudNewuiOperaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the view is added only by the explicit addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.video_cloud_newui_opera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCloudNewuiOperaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID whose view was missing.
    missingId: {
      id = R.id.ll_cloud_delete;
      LinearLayout llCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDelete == null) {
        break missingId;
      }

      id = R.id.ll_cloud_delete_select;
      LinearLayout llCloudDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDeleteSelect == null) {
        break missingId;
      }

      id = R.id.ll_cloud_delete_today;
      LinearLayout llCloudDeleteToday = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDeleteToday == null) {
        break missingId;
      }

      id = R.id.ll_cloud_download;
      LinearLayout llCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDownload == null) {
        break missingId;
      }

      // The root is cast unchecked; a non-LinearLayout root throws ClassCastException even if
      // every child was found.
      return new VideoCloudNewuiOperaLayoutBinding((LinearLayout) rootView, llCloudDelete,
          llCloudDeleteSelect, llCloudDeleteToday, llCloudDownload);
    }
    // Example: a root lacking ll_cloud_delete_today passes two lookups, breaks on the third, and
    // reports that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
