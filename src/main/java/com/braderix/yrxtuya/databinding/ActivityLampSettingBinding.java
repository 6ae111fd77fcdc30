/*
 * Gives typed access to the views of the lamp settings layout, 27 of them plus the root. Both
 * inflate methods build the tree from that layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order and throws on the first one absent. The root itself is
 * taken as containerDeviceSetting without a lookup, so that field and getRoot return the same
 * RelativeLayout. A successful bind yields an instance whose fields are all non-null and never
 * change.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityLampSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnDeviceRemove;

  @NonNull
  public final View communityDivider;

  @NonNull
  public final View contactDivider;

  @NonNull
  public final LinearLayout containerCommunity;

  @NonNull
  public final LinearLayout containerContactUS;

  @NonNull
  public final LinearLayout containerCreateGroup;

  /**
   * Not looked up by id: bind casts the root view to this type and stores it here, so it cannot be
   * missing.
   */
  @NonNull
  public final RelativeLayout containerDeviceSetting;

  @NonNull
  public final LinearLayout containerFirmware;

  @NonNull
  public final LinearLayout containerInformation;

  @NonNull
  public final LinearLayout containerNickname;

  @NonNull
  public final LinearLayout containerSharing;

  @NonNull
  public final ConstraintLayout containerThirdControl;

  @NonNull
  public final View createGroupDivider;

  @NonNull
  public final View firmwareDivider;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final LinearLayout llSupportAlexa;

  @NonNull
  public final LinearLayout llSupportGoogle;

  @NonNull
  public final LinearLayout llSupportSmartThing;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final View shareDivider;

  @NonNull
  public final View titlebar;

  @NonNull
  public final TextView tvCreateGroup;

  @NonNull
  public final TextView tvCurrentFirmware;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvResetFactory;

  @NonNull
  public final TextView tvSupportThirdTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityLampSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull FButton btnDeviceRemove, @NonNull View communityDivider, @NonNull View contactDivider,
      @NonNull LinearLayout containerCommunity, @NonNull LinearLayout containerContactUS,
      @NonNull LinearLayout containerCreateGroup, @NonNull RelativeLayout containerDeviceSetting,
      @NonNull LinearLayout containerFirmware, @NonNull LinearLayout containerInformation,
      @NonNull LinearLayout containerNickname, @NonNull LinearLayout containerSharing,
      @NonNull ConstraintLayout containerThirdControl, @NonNull View createGroupDivider,
      @NonNull View firmwareDivider, @NonNull View infoDivider, @NonNull LinearLayout llSupportAlexa,
      @NonNull LinearLayout llSupportGoogle, @NonNull LinearLayout llSupportSmartThing,
      @NonNull View nameDivider, @NonNull View shareDivider, @NonNull View titlebar,
      @NonNull TextView tvCreateGroup, @NonNull TextView tvCurrentFirmware,
      @NonNull TextView tvFirmware, @NonNull TextView tvNickName, @NonNull TextView tvResetFactory,
      @NonNull TextView tvSupportThirdTitle) {
    this.rootView = rootView;
    this.btnDeviceRemove = btnDeviceRemove;
    this.communityDivider = communityDivider;
    this.contactDivider = contactDivider;
    this.containerCommunity = containerCommunity;
    this.containerContactUS = containerContactUS;
    this.containerCreateGroup = containerCreateGroup;
    this.containerDeviceSetting = containerDeviceSetting;
    this.containerFirmware = containerFirmware;
    this.containerInformation = containerInformation;
    this.containerNickname = containerNickname;
    this.containerSharing = containerSharing;
    this.containerThirdControl = containerThirdControl;
    this.createGroupDivider = createGroupDivider;
    this.firmwareDivider = firmwareDivider;
    this.infoDivider = infoDivider;
    this.llSupportAlexa = llSupportAlexa;
    this.llSupportGoogle = llSupportGoogle;
    this.llSupportSmartThing = llSupportSmartThing;
    this.nameDivider = nameDivider;
    this.shareDivider = shareDivider;
    this.titlebar = titlebar;
    this.tvCreateGroup = tvCreateGroup;
    this.tvCurrentFirmware = tvCurrentFirmware;
    this.tvFirmware = tvFirmware;
    this.tvNickName = tvNickName;
    this.tvResetFactory = tvResetFactory;
    this.tvSupportThirdTitle = tvSupportThirdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout, the type bind casts it to, so callers need no cast
    // of their own.
    return rootView;
  }

  @NonNull
  public static ActivityLampSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLampSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a given parent supply layout params while this method
    // decides on attaching below.
    View root = inflater.inflate(R.layout.activity_lamp_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails before any binding
      // happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLampSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, so when several views are
      // missing, the one reported is the earliest in that order.
      id = R.id.btnDeviceRemove;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view with this id but another class throws ClassCastException, not the
      // missing-view error.
      FButton btnDeviceRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceRemove == null) {
        break missingId;
      }

      // Dividers are required like the containers; a layout without one of them fails bind even
      // though every container is present.
      id = R.id.community_divider;
      View communityDivider = ViewBindings.findChildViewById(rootView, id);
      if (communityDivider == null) {
        break missingId;
      }

      id = R.id.contact_divider;
      View contactDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactDivider == null) {
        break missingId;
      }

      id = R.id.containerCommunity;
      LinearLayout containerCommunity = ViewBindings.findChildViewById(rootView, id);
      if (containerCommunity == null) {
        break missingId;
      }

      id = R.id.containerContactUS;
      LinearLayout containerContactUS = ViewBindings.findChildViewById(rootView, id);
      if (containerContactUS == null) {
        break missingId;
      }

      id = R.id.containerCreateGroup;
      LinearLayout containerCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerCreateGroup == null) {
        break missingId;
      }

      // This step does no lookup and sets no id, so it can never take the missing-view path; if
      // the root is not a RelativeLayout, the cast throws here.
      RelativeLayout containerDeviceSetting = (RelativeLayout) rootView;

      id = R.id.containerFirmware;
      LinearLayout containerFirmware = ViewBindings.findChildViewById(rootView, id);
      if (containerFirmware == null) {
        break missingId;
      }

      id = R.id.containerInformation;
      LinearLayout containerInformation = ViewBindings.findChildViewById(rootView, id);
      if (containerInformation == null) {
        break missingId;
      }

      id = R.id.containerNickname;
      LinearLayout containerNickname = ViewBindings.findChildViewById(rootView, id);
      if (containerNickname == null) {
        break missingId;
      }

      id = R.id.containerSharing;
      LinearLayout containerSharing = ViewBindings.findChildViewById(rootView, id);
      if (containerSharing == null) {
        break missingId;
      }

      id = R.id.containerThirdControl;
      // Declared as a ConstraintLayout while its siblings are LinearLayouts, so the view with this
      // id must be a ConstraintLayout or one of its subclasses.
      ConstraintLayout containerThirdControl = ViewBindings.findChildViewById(rootView, id);
      if (containerThirdControl == null) {
        break missingId;
      }

      id = R.id.createGroup_divider;
      View createGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (createGroupDivider == null) {
        break missingId;
      }

      id = R.id.firmware_divider;
      View firmwareDivider = ViewBindings.findChildViewById(rootView, id);
      if (firmwareDivider == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      // The three llSupport entries are each required; none is optional even though they sit side
      // by side.
      id = R.id.llSupportAlexa;
      LinearLayout llSupportAlexa = ViewBindings.findChildViewById(rootView, id);
      if (llSupportAlexa == null) {
        break missingId;
      }

      id = R.id.llSupportGoogle;
      LinearLayout llSupportGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llSupportGoogle == null) {
        break missingId;
      }

      id = R.id.llSupportSmartThing;
      LinearLayout llSupportSmartThing = ViewBindings.findChildViewById(rootView, id);
      if (llSupportSmartThing == null) {
        break missingId;
      }

      id = R.id.name_divider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.share_divider;
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
        break missingId;
      }

      // Typed as a plain View, so any view class with this id passes, and callers get only View
      // methods without a cast.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tvCreateGroup;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tvCurrentFirmware;
      TextView tvCurrentFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFirmware == null) {
        break missingId;
      }

      id = R.id.tvFirmware;
      TextView tvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Worked case: if every view up to tvNickName is found but tvResetFactory is not, id now
      // holds R.id.tvResetFactory and control jumps to the throw with that name.
      id = R.id.tvResetFactory;
      TextView tvResetFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFactory == null) {
        break missingId;
      }

      id = R.id.tvSupportThirdTitle;
      TextView tvSupportThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportThirdTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerDeviceSetting, so both
      // references reach the same object.
      return new ActivityLampSettingBinding((RelativeLayout) rootView, btnDeviceRemove,
          communityDivider, contactDivider, containerCommunity, containerContactUS,
          containerCreateGroup, containerDeviceSetting, containerFirmware, containerInformation,
          containerNickname, containerSharing, containerThirdControl, createGroupDivider,
          firmwareDivider, infoDivider, llSupportAlexa, llSupportGoogle, llSupportSmartThing,
          nameDivider, shareDivider, titlebar, tvCreateGroup, tvCurrentFirmware, tvFirmware,
          tvNickName, tvResetFactory, tvSupportThirdTitle);
    }
    // Only the id of the first view found missing is named; later views are never looked up once
    // one fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers of bind or inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
