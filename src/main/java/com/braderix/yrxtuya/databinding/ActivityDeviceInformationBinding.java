/*
 * Binds the device-information layout to typed fields: a LinearLayout root with fourteen required
 * children, namely six LinearLayouts, two plain Views and six TextViews. inflate builds the layout
 * from its resource and passes the top view to bind. bind looks up each child in a fixed order and
 * throws at the first one it cannot find. An instance is only constructed after all fourteen
 * lookups succeed, so callers can use every field without null checks. Renaming or removing any of
 * these ids in the layout breaks binding immediately with an error that names the missing id.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ActivityDeviceInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerInfoDeviceId;

  @NonNull
  public final LinearLayout containerInfoIp;

  @NonNull
  public final LinearLayout containerInfoModel;

  @NonNull
  public final LinearLayout containerInfoName;

  @NonNull
  public final LinearLayout containerInfoOwner;

  @NonNull
  public final LinearLayout containerMac;

  /**
   * Declared as plain View, so whatever widget carries this id is accepted; callers must cast for
   * subtype behaviour.
   */
  @NonNull
  public final View modelThin;

  /**
   * Also a plain View; bind checks only that a view with this id exists, not its type.
   */
  @NonNull
  public final View titlebar;

  @NonNull
  public final TextView tvInfoDeviceId;

  @NonNull
  public final TextView tvInfoIp;

  @NonNull
  public final TextView tvInfoModel;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvInfoOwner;

  @NonNull
  public final TextView tvMac;

  /**
   * Private constructor taking the root and all fourteen children; only bind calls it, after each
   * has been found.
   */
  private ActivityDeviceInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerInfoDeviceId, @NonNull LinearLayout containerInfoIp,
      @NonNull LinearLayout containerInfoModel, @NonNull LinearLayout containerInfoName,
      @NonNull LinearLayout containerInfoOwner, @NonNull LinearLayout containerMac,
      @NonNull View modelThin, @NonNull View titlebar, @NonNull TextView tvInfoDeviceId,
      @NonNull TextView tvInfoIp, @NonNull TextView tvInfoModel, @NonNull TextView tvInfoName,
      @NonNull TextView tvInfoOwner, @NonNull TextView tvMac) {
    this.rootView = rootView;
    this.containerInfoDeviceId = containerInfoDeviceId;
    this.containerInfoIp = containerInfoIp;
    this.containerInfoModel = containerInfoModel;
    this.containerInfoName = containerInfoName;
    this.containerInfoOwner = containerInfoOwner;
    this.containerMac = containerMac;
    this.modelThin = modelThin;
    this.titlebar = titlebar;
    this.tvInfoDeviceId = tvInfoDeviceId;
    this.tvInfoIp = tvInfoIp;
    this.tvInfoModel = tvInfoModel;
    this.tvInfoName = tvInfoName;
    this.tvInfoOwner = tvInfoOwner;
    this.tvMac = tvMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving the caller to place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout's own root; when the
    // caller asks for attachment, addView below adds that same root to the parent.
    View root = inflater.inflate(R.layout.activity_device_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still held in "id" for the error below.
    int id;
    // Lookups run in the order of the statements below, and id is reassigned before each one, so a
    // break leaves it holding the id of the first view that was not found.
    missingId: {
      id = R.id.containerInfoDeviceId;
      LinearLayout containerInfoDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoDeviceId == null) {
        break missingId;
      }

      id = R.id.containerInfoIp;
      LinearLayout containerInfoIp = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoIp == null) {
        break missingId;
      }

      id = R.id.containerInfoModel;
      LinearLayout containerInfoModel = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoModel == null) {
        break missingId;
      }

      id = R.id.containerInfoName;
      LinearLayout containerInfoName = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoName == null) {
        break missingId;
      }

      id = R.id.containerInfoOwner;
      LinearLayout containerInfoOwner = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoOwner == null) {
        break missingId;
      }

      id = R.id.containerMac;
      LinearLayout containerMac = ViewBindings.findChildViewById(rootView, id);
      if (containerMac == null) {
        break missingId;
      }

      // The layout id model_thin uses an underscore, unlike the other ids in this layout, and maps
      // to the field modelThin.
      id = R.id.model_thin;
      View modelThin = ViewBindings.findChildViewById(rootView, id);
      if (modelThin == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tvInfoDeviceId;
      TextView tvInfoDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDeviceId == null) {
        break missingId;
      }

      id = R.id.tvInfoIp;
      TextView tvInfoIp = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoIp == null) {
        break missingId;
      }

      id = R.id.tvInfoModel;
      TextView tvInfoModel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoModel == null) {
        break missingId;
      }

      id = R.id.tvInfoName;
      TextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tvInfoOwner;
      TextView tvInfoOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOwner == null) {
        break missingId;
      }

      id = R.id.tvMac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; casting the root throws ClassCastException if
      // bind was given a view that is not a LinearLayout.
      return new ActivityDeviceInformationBinding((LinearLayout) rootView, containerInfoDeviceId,
          containerInfoIp, containerInfoModel, containerInfoName, containerInfoOwner, containerMac,
          modelThin, titlebar, tvInfoDeviceId, tvInfoIp, tvInfoModel, tvInfoName, tvInfoOwner,
          tvMac);
    }
    // Turns the failing id into its resource name for the message, so a missing tvMac, for
    // instance, is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
