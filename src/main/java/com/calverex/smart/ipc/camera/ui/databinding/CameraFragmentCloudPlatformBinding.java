/*
 * Binds the cloud platform fragment layout: a root view holding four TextViews, a bottom
 * LinearLayout and four included sub-layouts for collection, control, cruise and storage. bind
 * resolves each plain child by id, then for each include finds its root and hands it to that
 * sub-layout's own binding class, keeping the resulting bindings as fields. The root view is
 * stored twice, as rootView and as cloudPlatformRoot. Lookups run in a fixed order, and the first
 * failure, here or inside a nested bind, aborts with an exception naming the missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformBinding implements ViewBinding {
  /**
   * This root is typed as a plain View, unlike the other bindings here, so neither bind nor
   * getRoot applies a cast to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cloudPlatformCollection;

  @NonNull
  public final TextView cloudPlatformCruise;

  @NonNull
  public final TextView cloudPlatformPoint;

  /**
   * An alias of rootView, filled from the same object in bind rather than by a lookup.
   */
  @NonNull
  public final View cloudPlatformRoot;

  @NonNull
  public final TextView cloudPlatformStorage;

  @NonNull
  public final LinearLayout fragmentBottom;

  /**
   * A nested binding for an included layout; that layout's views are reached through this object,
   * not as direct fields of this class.
   */
  @NonNull
  public final CameraFragmentCloudPlatformCollectionBinding fragmentCloudPlatformCollectionLayout;

  @NonNull
  public final CameraFragmentCloudPlatformControlBinding fragmentCloudPlatformControlLayout;

  @NonNull
  public final CameraFragmentCloudPlatformCruiseBinding fragmentCloudPlatformCruiseLayout;

  @NonNull
  public final CameraFragmentCloudPlatformStorageBinding fragmentCloudPlatformStorageLayout;

  private CameraFragmentCloudPlatformBinding(@NonNull View rootView,
      @NonNull TextView cloudPlatformCollection, @NonNull TextView cloudPlatformCruise,
      @NonNull TextView cloudPlatformPoint, @NonNull View cloudPlatformRoot,
      @NonNull TextView cloudPlatformStorage, @NonNull LinearLayout fragmentBottom,
      @NonNull CameraFragmentCloudPlatformCollectionBinding fragmentCloudPlatformCollectionLayout,
      @NonNull CameraFragmentCloudPlatformControlBinding fragmentCloudPlatformControlLayout,
      @NonNull CameraFragmentCloudPlatformCruiseBinding fragmentCloudPlatformCruiseLayout,
      @NonNull CameraFragmentCloudPlatformStorageBinding fragmentCloudPlatformStorageLayout) {
    this.rootView = rootView;
    this.cloudPlatformCollection = cloudPlatformCollection;
    this.cloudPlatformCruise = cloudPlatformCruise;
    this.cloudPlatformPoint = cloudPlatformPoint;
    this.cloudPlatformRoot = cloudPlatformRoot;
    this.cloudPlatformStorage = cloudPlatformStorage;
    this.fragmentBottom = fragmentBottom;
    this.fragmentCloudPlatformCollectionLayout = fragmentCloudPlatformCollectionLayout;
    this.fragmentCloudPlatformControlLayout = fragmentCloudPlatformControlLayout;
    this.fragmentCloudPlatformCruiseLayout = fragmentCloudPlatformCruiseLayout;
    this.fragmentCloudPlatformStorageLayout = fragmentCloudPlatformStorageLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done below, so bind receives
    // the same root whatever attachToParent is.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cloud_platform_collection;
      TextView cloudPlatformCollection = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformCollection == null) {
        break missingId;
      }

      id = R.id.cloud_platform_cruise;
      TextView cloudPlatformCruise = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformCruise == null) {
        break missingId;
      }

      id = R.id.cloud_platform_point;
      TextView cloudPlatformPoint = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformPoint == null) {
        break missingId;
      }

      // There is no id lookup here, because the root itself serves as cloudPlatformRoot. This step
      // cannot fail, and id still holds R.id.cloud_platform_point.
      View cloudPlatformRoot = rootView;

      id = R.id.cloud_platform_storage;
      TextView cloudPlatformStorage = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformStorage == null) {
        break missingId;
      }

      id = R.id.fragment_bottom;
      LinearLayout fragmentBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottom == null) {
        break missingId;
      }

      // The view found under this id is passed whole to the nested bind, which expects it to be
      // the root of that sub-layout.
      id = R.id.fragment_cloud_platform_collection_layout;
      View fragmentCloudPlatformCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloudPlatformCollectionLayout == null) {
        break missingId;
      }
      // The nested bind does its own child lookups and throws its own NullPointerException. A
      // message may then name an id from the collection sub-layout rather than from this layout,
      // and this method's missingId handler is skipped.
      CameraFragmentCloudPlatformCollectionBinding binding_fragmentCloudPlatformCollectionLayout = CameraFragmentCloudPlatformCollectionBinding.bind(fragmentCloudPlatformCollectionLayout);

      // Control is bound second among the includes; if the collection layout's nested bind threw,
      // this lookup never runs.
      id = R.id.fragment_cloud_platform_control_layout;
      View fragmentCloudPlatformControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloudPlatformControlLayout == null) {
        break missingId;
      }
      CameraFragmentCloudPlatformControlBinding binding_fragmentCloudPlatformControlLayout = CameraFragmentCloudPlatformControlBinding.bind(fragmentCloudPlatformControlLayout);

      id = R.id.fragment_cloud_platform_cruise_layout;
      View fragmentCloudPlatformCruiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloudPlatformCruiseLayout == null) {
        break missingId;
      }
      CameraFragmentCloudPlatformCruiseBinding binding_fragmentCloudPlatformCruiseLayout = CameraFragmentCloudPlatformCruiseBinding.bind(fragmentCloudPlatformCruiseLayout);

      id = R.id.fragment_cloud_platform_storage_layout;
      View fragmentCloudPlatformStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloudPlatformStorageLayout == null) {
        break missingId;
      }
      // Storage is the last include checked; reaching the return means every plain child and all
      // four nested bindings were resolved.
      CameraFragmentCloudPlatformStorageBinding binding_fragmentCloudPlatformStorageLayout = CameraFragmentCloudPlatformStorageBinding.bind(fragmentCloudPlatformStorageLayout);

      return new CameraFragmentCloudPlatformBinding(rootView, cloudPlatformCollection,
          cloudPlatformCruise, cloudPlatformPoint, cloudPlatformRoot, cloudPlatformStorage,
          fragmentBottom, binding_fragmentCloudPlatformCollectionLayout,
          binding_fragmentCloudPlatformControlLayout, binding_fragmentCloudPlatformCruiseLayout,
          binding_fragmentCloudPlatformStorageLayout);
    }
    // Only the direct lookups in this method break to here. For example, a missing fragment_bottom
    // leaves id as R.id.fragment_bottom, while failures inside nested binds never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
