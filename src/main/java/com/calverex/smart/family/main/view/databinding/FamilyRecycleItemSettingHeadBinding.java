/*
 * Binds the header block of the family settings list, a RelativeLayout root with six
 * CustomAdaptiveItemView entries and a label. Each inflate overload inflates the settings head
 * layout detached, attaches it through addView when asked, and hands it to bind. bind resolves all
 * seven children by id in a fixed order. It either returns a holder with every field set or throws
 * a NullPointerException naming the first id it could not find. The holder keeps no state other
 * than these final view references.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.view.CustomAdaptiveItemView;

public final class FamilyRecycleItemSettingHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomAdaptiveItemView aivBasicInfo;

  @NonNull
  public final CustomAdaptiveItemView aivElectricityPrice;

  @NonNull
  public final CustomAdaptiveItemView aivFamilyLocation;

  @NonNull
  public final CustomAdaptiveItemView aivFamilyName;

  @NonNull
  public final CustomAdaptiveItemView aivFamilyPermission;

  @NonNull
  public final CustomAdaptiveItemView aivRoomManage;

  @NonNull
  public final TextView tvMember;

  /**
   * Private and called only by bind, once each of the seven lookups has returned a view.
   */
  private FamilyRecycleItemSettingHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomAdaptiveItemView aivBasicInfo,
      @NonNull CustomAdaptiveItemView aivElectricityPrice,
      @NonNull CustomAdaptiveItemView aivFamilyLocation,
      @NonNull CustomAdaptiveItemView aivFamilyName,
      @NonNull CustomAdaptiveItemView aivFamilyPermission,
      @NonNull CustomAdaptiveItemView aivRoomManage, @NonNull TextView tvMember) {
    this.rootView = rootView;
    this.aivBasicInfo = aivBasicInfo;
    this.aivElectricityPrice = aivElectricityPrice;
    this.aivFamilyLocation = aivFamilyLocation;
    this.aivFamilyName = aivFamilyName;
    this.aivFamilyPermission = aivFamilyPermission;
    this.aivRoomManage = aivRoomManage;
    this.tvMember = tvMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result gets no layout params from its
    // root attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null; attachment is separate, via addView, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.family_recycle_item_setting_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSettingHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.aiv_basic_info;
      // findChildViewById is generic in its return type, so the assignment target fixes the
      // expected class; a view of another class under this id fails with ClassCastException rather
      // than a null result.
      CustomAdaptiveItemView aivBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (aivBasicInfo == null) {
        break missingId;
      }

      id = R.id.aiv_electricity_price;
      CustomAdaptiveItemView aivElectricityPrice = ViewBindings.findChildViewById(rootView, id);
      if (aivElectricityPrice == null) {
        break missingId;
      }

      id = R.id.aiv_family_location;
      CustomAdaptiveItemView aivFamilyLocation = ViewBindings.findChildViewById(rootView, id);
      if (aivFamilyLocation == null) {
        break missingId;
      }

      id = R.id.aiv_family_name;
      CustomAdaptiveItemView aivFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (aivFamilyName == null) {
        break missingId;
      }

      id = R.id.aiv_family_permission;
      CustomAdaptiveItemView aivFamilyPermission = ViewBindings.findChildViewById(rootView, id);
      if (aivFamilyPermission == null) {
        break missingId;
      }

      id = R.id.aiv_room_manage;
      CustomAdaptiveItemView aivRoomManage = ViewBindings.findChildViewById(rootView, id);
      if (aivRoomManage == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FamilyRecycleItemSettingHeadBinding((RelativeLayout) rootView, aivBasicInfo,
          aivElectricityPrice, aivFamilyLocation, aivFamilyName, aivFamilyPermission, aivRoomManage,
          tvMember);
    }
    // Reads the id last set above, so for a header missing both aiv_room_manage and tv_member the
    // message names aiv_room_manage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
