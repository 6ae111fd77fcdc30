/*
 * Binds one row of the station list, rooted at a LinearLayout, to typed fields for its sixteen
 * required views. inflate creates the row from R.layout.camera_activity_station_list_item,
 * optionally under a parent, and hands the root to bind. bind looks up each view by ID in a fixed
 * order and stops at the first one that is missing. The private constructor runs only when all
 * sixteen are found, so a row binding either exposes every view or is never created. The fields
 * hold nothing but those references and are never reassigned.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers can treat the row root as that type without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView deviceAlert;

  /**
   * Typed as android.widget.Space, so it takes up layout room but draws nothing.
   */
  @NonNull
  public final Space deviceAlertCenter;

  /**
   * Bound as a plain View, so without a cast only View methods such as setVisibility are
   * available.
   */
  @NonNull
  public final View deviceAlertDot;

  @NonNull
  public final TextView deviceCloud;

  @NonNull
  public final TextView deviceNameTxt;

  @NonNull
  public final LinearLayout deviceOffline;

  @NonNull
  public final TextView devicePlayback;

  @NonNull
  public final RelativeLayout devicePlayerRl;

  @NonNull
  public final ImageView devicePowerIv;

  @NonNull
  public final TextView devicePowerTxt;

  @NonNull
  public final TextView deviceSetting;

  /**
   * Typed as DecryptImageView from com.calverex.drawee.view. The lookup in bind is generic, so a
   * view with this ID but of another class fails at the assignment with ClassCastException.
   */
  @NonNull
  public final DecryptImageView deviceSnapshotSdv;

  @NonNull
  public final ImageView deviceStateIv;

  @NonNull
  public final TextView deviceStateTxt;

  @NonNull
  public final ImageView ivDevicePlay;

  /**
   * The argument order must match the call in bind. Many parameters share the TextView and
   * ImageView types, so a swap would still compile.
   */
  private CameraActivityStationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelName, @NonNull TextView deviceAlert,
      @NonNull Space deviceAlertCenter, @NonNull View deviceAlertDot,
      @NonNull TextView deviceCloud, @NonNull TextView deviceNameTxt,
      @NonNull LinearLayout deviceOffline, @NonNull TextView devicePlayback,
      @NonNull RelativeLayout devicePlayerRl, @NonNull ImageView devicePowerIv,
      @NonNull TextView devicePowerTxt, @NonNull TextView deviceSetting,
      @NonNull DecryptImageView deviceSnapshotSdv, @NonNull ImageView deviceStateIv,
      @NonNull TextView deviceStateTxt, @NonNull ImageView ivDevicePlay) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.deviceAlert = deviceAlert;
    this.deviceAlertCenter = deviceAlertCenter;
    this.deviceAlertDot = deviceAlertDot;
    this.deviceCloud = deviceCloud;
    this.deviceNameTxt = deviceNameTxt;
    this.deviceOffline = deviceOffline;
    this.devicePlayback = devicePlayback;
    this.devicePlayerRl = devicePlayerRl;
    this.devicePowerIv = devicePowerIv;
    this.devicePowerTxt = devicePowerTxt;
    this.deviceSetting = deviceSetting;
    this.deviceSnapshotSdv = deviceSnapshotSdv;
    this.deviceStateIv = deviceStateIv;
    this.deviceStateTxt = deviceStateTxt;
    this.ivDevicePlay = ivDevicePlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the row has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here. Attaching happens separately, so the
    // same root reaches bind whether or not it is attached.
    View root = inflater.inflate(R.layout.camera_activity_station_list_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Each assignment to id comes before its lookup, so after a break id names the failed view;
    // with device_cloud absent, the first four lookups succeed and id is left at
    // R.id.device_cloud.
    missingId: {
      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.device_alert;
      TextView deviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlert == null) {
        break missingId;
      }

      id = R.id.device_alert_center;
      Space deviceAlertCenter = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlertCenter == null) {
        break missingId;
      }

      id = R.id.device_alert_dot;
      View deviceAlertDot = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlertDot == null) {
        break missingId;
      }

      id = R.id.device_cloud;
      TextView deviceCloud = ViewBindings.findChildViewById(rootView, id);
      if (deviceCloud == null) {
        break missingId;
      }

      // The ID names here mix letter cases, such as device_name_Txt and devicePlayer_Rl, and must
      // match the layout's IDs exactly.
      id = R.id.device_name_Txt;
      TextView deviceNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTxt == null) {
        break missingId;
      }

      id = R.id.device_offline;
      LinearLayout deviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (deviceOffline == null) {
        break missingId;
      }

      id = R.id.device_playback;
      TextView devicePlayback = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayback == null) {
        break missingId;
      }

      id = R.id.devicePlayer_Rl;
      RelativeLayout devicePlayerRl = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayerRl == null) {
        break missingId;
      }

      id = R.id.device_power_Iv;
      ImageView devicePowerIv = ViewBindings.findChildViewById(rootView, id);
      if (devicePowerIv == null) {
        break missingId;
      }

      id = R.id.device_power_Txt;
      TextView devicePowerTxt = ViewBindings.findChildViewById(rootView, id);
      if (devicePowerTxt == null) {
        break missingId;
      }

      id = R.id.device_setting;
      TextView deviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetting == null) {
        break missingId;
      }

      id = R.id.device_snapshot_sdv;
      DecryptImageView deviceSnapshotSdv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSnapshotSdv == null) {
        break missingId;
      }

      id = R.id.device_state_Iv;
      ImageView deviceStateIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateIv == null) {
        break missingId;
      }

      id = R.id.device_state_Txt;
      TextView deviceStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateTxt == null) {
        break missingId;
      }

      id = R.id.iv_device_play;
      ImageView ivDevicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlay == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new CameraActivityStationListItemBinding((LinearLayout) rootView, channelName,
          deviceAlert, deviceAlertCenter, deviceAlertDot, deviceCloud, deviceNameTxt, deviceOffline,
          devicePlayback, devicePlayerRl, devicePowerIv, devicePowerTxt, deviceSetting,
          deviceSnapshotSdv, deviceStateIv, deviceStateTxt, ivDevicePlay);
    }
    // Converts the numeric ID to its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
