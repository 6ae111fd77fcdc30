/*
 * Binds the camera_fragment_cloud_platform_cruise layout, exposing nine of its child views,
 * including two SwitchButton fields, as typed final fields. inflate produces the tree and calls
 * bind, which looks up the children one at a time. bind stops at the first id that is not found
 * and throws a NullPointerException carrying that id's resource name. Only when all nine are
 * present does it construct the holder around the RelativeLayout root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraFragmentCloudPlatformCruiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cruiseLl;

  @NonNull
  public final TextView cruiseModelSet;

  @NonNull
  public final LinearLayout cruisePanorama;

  @NonNull
  public final RelativeLayout cruiseRl;

  @NonNull
  public final SwitchButton cruiseSwitch;

  @NonNull
  public final LinearLayout cruiseTime;

  @NonNull
  public final TextView cruiseTimeSet;

  @NonNull
  public final RelativeLayout movingTrackRl;

  @NonNull
  public final SwitchButton movingTrackSwitch;

  /**
   * Private and called only from bind once all nine lookups returned a view, so every field is set
   * and non-null.
   */
  private CameraFragmentCloudPlatformCruiseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cruiseLl, @NonNull TextView cruiseModelSet,
      @NonNull LinearLayout cruisePanorama, @NonNull RelativeLayout cruiseRl,
      @NonNull SwitchButton cruiseSwitch, @NonNull LinearLayout cruiseTime,
      @NonNull TextView cruiseTimeSet, @NonNull RelativeLayout movingTrackRl,
      @NonNull SwitchButton movingTrackSwitch) {
    this.rootView = rootView;
    this.cruiseLl = cruiseLl;
    this.cruiseModelSet = cruiseModelSet;
    this.cruisePanorama = cruisePanorama;
    this.cruiseRl = cruiseRl;
    this.cruiseSwitch = cruiseSwitch;
    this.cruiseTime = cruiseTime;
    this.cruiseTimeSet = cruiseTimeSet;
    this.movingTrackRl = movingTrackRl;
    this.movingTrackSwitch = movingTrackSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply the root's layout params while the false argument keeps it
    // detached; the following addView attaches it only when attachToParent is true, and that path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cruise_ll;
      // Each lookup searches below rootView and gives null when the id is absent; a view found
      // under the id but of a different class than the local raises ClassCastException instead.
      LinearLayout cruiseLl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLl == null) {
        break missingId;
      }

      id = R.id.cruise_model_set;
      TextView cruiseModelSet = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelSet == null) {
        break missingId;
      }

      id = R.id.cruise_panorama;
      LinearLayout cruisePanorama = ViewBindings.findChildViewById(rootView, id);
      if (cruisePanorama == null) {
        break missingId;
      }

      id = R.id.cruise_rl;
      RelativeLayout cruiseRl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseRl == null) {
        break missingId;
      }

      id = R.id.cruise_switch;
      // cruise_switch and moving_track_switch are both typed as SwitchButton, so either id must
      // point at a view of that type.
      SwitchButton cruiseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cruiseSwitch == null) {
        break missingId;
      }

      id = R.id.cruise_time;
      LinearLayout cruiseTime = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTime == null) {
        break missingId;
      }

      id = R.id.cruise_time_set;
      TextView cruiseTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTimeSet == null) {
        break missingId;
      }

      id = R.id.moving_track_rl;
      RelativeLayout movingTrackRl = ViewBindings.findChildViewById(rootView, id);
      if (movingTrackRl == null) {
        break missingId;
      }

      id = R.id.moving_track_switch;
      // Last of nine checks: an absent moving_track_switch is reported only if the eight ids
      // before it all resolved.
      SwitchButton movingTrackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (movingTrackSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout, matching getRoot's return
      // type.
      return new CameraFragmentCloudPlatformCruiseBinding((RelativeLayout) rootView, cruiseLl,
          cruiseModelSet, cruisePanorama, cruiseRl, cruiseSwitch, cruiseTime, cruiseTimeSet,
          movingTrackRl, movingTrackSwitch);
    }
    // Example: with cruise_model_set and cruise_time both absent, the break happens at
    // cruise_model_set, so the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
