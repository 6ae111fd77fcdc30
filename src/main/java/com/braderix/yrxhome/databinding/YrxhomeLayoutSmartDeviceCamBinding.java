/*
 * Holds typed references to the views of the yrxhome_layout_smart_device_cam layout, so callers
 * can reach them without their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves 21 child ids in a fixed order and stops at the first one that is
 * absent; otherwise it passes every view, plus the root, into the constructor. The object only
 * stores those references and never changes after construction. The root is exposed twice, through
 * getRoot and as rootContainer.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.button.FButton;
import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.mergelib.switchbutton.SwitchButton;
import com.braderix.yrxhome.R;

public final class YrxhomeLayoutSmartDeviceCamBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind supplies the view it was called with, cast to ConstraintLayout
   * after every child lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FButton btHistoryView;

  @NonNull
  public final FButton btLearnMore;

  @NonNull
  public final AppCompatImageView iv4GSignal;

  @NonNull
  public final AppCompatImageView iv4gAlarm;

  @NonNull
  public final AppCompatImageView ivBatteryMark;

  @NonNull
  public final AppCompatImageView ivLight;

  @NonNull
  public final RoundedImageView ivOffLineThumbnail;

  @NonNull
  public final RoundedImageView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivWifiMark;

  /**
   * Found by id like the other children, so it is a descendant of the root rather than the root
   * itself, even though it has the same type.
   */
  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final SwitchButton switchSleep;

  @NonNull
  public final AppCompatTextView tv4gChargeQuery;

  @NonNull
  public final AppCompatTextView tv4gTip;

  @NonNull
  public final AppCompatTextView tvBatteryLevel;

  @NonNull
  public final AppCompatTextView tvCameraLeftTime;

  @NonNull
  public final AppCompatTextView tvCharge;

  @NonNull
  public final AppCompatTextView tvDetectSetting;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOfflineTip;

  @NonNull
  public final AppCompatTextView tvSignalLevel;

  @NonNull
  public final AppCompatTextView tvWifiLevel;

  /**
   * When built through bind this is the same object as rootView, because bind casts the root a
   * second time for it; a direct caller of the constructor may pass a different view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  public YrxhomeLayoutSmartDeviceCamBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btHistoryView, @NonNull FButton btLearnMore,
      @NonNull AppCompatImageView iv4GSignal, @NonNull AppCompatImageView iv4gAlarm,
      @NonNull AppCompatImageView ivBatteryMark, @NonNull AppCompatImageView ivLight,
      @NonNull RoundedImageView ivOffLineThumbnail, @NonNull RoundedImageView ivThumbnail,
      @NonNull AppCompatImageView ivWifiMark, @NonNull ConstraintLayout llInfo,
      @NonNull SwitchButton switchSleep, @NonNull AppCompatTextView tv4gChargeQuery,
      @NonNull AppCompatTextView tv4gTip, @NonNull AppCompatTextView tvBatteryLevel,
      @NonNull AppCompatTextView tvCameraLeftTime, @NonNull AppCompatTextView tvCharge,
      @NonNull AppCompatTextView tvDetectSetting, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOfflineTip, @NonNull AppCompatTextView tvSignalLevel,
      @NonNull AppCompatTextView tvWifiLevel, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.btHistoryView = btHistoryView;
    this.btLearnMore = btLearnMore;
    this.iv4GSignal = iv4GSignal;
    this.iv4gAlarm = iv4gAlarm;
    this.ivBatteryMark = ivBatteryMark;
    this.ivLight = ivLight;
    this.ivOffLineThumbnail = ivOffLineThumbnail;
    this.ivThumbnail = ivThumbnail;
    this.ivWifiMark = ivWifiMark;
    this.llInfo = llInfo;
    this.switchSleep = switchSleep;
    this.tv4gChargeQuery = tv4gChargeQuery;
    this.tv4gTip = tv4gTip;
    this.tvBatteryLevel = tvBatteryLevel;
    this.tvCameraLeftTime = tvCameraLeftTime;
    this.tvCharge = tvCharge;
    this.tvDetectSetting = tvDetectSetting;
    this.tvName = tvName;
    this.tvOfflineTip = tvOfflineTip;
    this.tvSignalLevel = tvSignalLevel;
    this.tvWifiLevel = tvWifiLevel;
    this.rootContainer = rootContainer;
  }

  /**
   * Satisfies ViewBinding with the stored root, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater drops the layout params declared
   * on the layout's root, and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static YrxhomeLayoutSmartDeviceCamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater only so the root's layout params are built for that parent,
   * while the inflater's own attach flag stays false. Attaching is done afterwards with addView,
   * so attachToParent set to true needs a non-null parent. Binding runs after the attach, so a
   * missing child throws with the root already in the parent.
   */
  @NonNull
  public static YrxhomeLayoutSmartDeviceCamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_layout_smart_device_cam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view is accepted, but the two casts to ConstraintLayout run only after all 21 lookups. A
   * missing child therefore throws NullPointerException before a wrong root type can throw
   * ClassCastException.
   */
  @NonNull
  public static YrxhomeLayoutSmartDeviceCamBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the one that
    // failed. Example: btHistoryView and btLearnMore are found but iv4GSignal is not, so id equals
    // R.id.iv4GSignal at the break, and the exception message ends with that resource's name in
    // package:type/entry form.
    missingId: {
      id = R.id.btHistoryView;
      FButton btHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (btHistoryView == null) {
        break missingId;
      }

      id = R.id.btLearnMore;
      FButton btLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btLearnMore == null) {
        break missingId;
      }

      id = R.id.iv4GSignal;
      AppCompatImageView iv4GSignal = ViewBindings.findChildViewById(rootView, id);
      if (iv4GSignal == null) {
        break missingId;
      }

      id = R.id.iv4gAlarm;
      AppCompatImageView iv4gAlarm = ViewBindings.findChildViewById(rootView, id);
      if (iv4gAlarm == null) {
        break missingId;
      }

      id = R.id.ivBatteryMark;
      AppCompatImageView ivBatteryMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryMark == null) {
        break missingId;
      }

      id = R.id.ivLight;
      AppCompatImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivOffLineThumbnail;
      RoundedImageView ivOffLineThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivOffLineThumbnail == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundedImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivWifiMark;
      AppCompatImageView ivWifiMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiMark == null) {
        break missingId;
      }

      id = R.id.llInfo;
      ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.switchSleep;
      SwitchButton switchSleep = ViewBindings.findChildViewById(rootView, id);
      if (switchSleep == null) {
        break missingId;
      }

      id = R.id.tv4gChargeQuery;
      AppCompatTextView tv4gChargeQuery = ViewBindings.findChildViewById(rootView, id);
      if (tv4gChargeQuery == null) {
        break missingId;
      }

      id = R.id.tv4gTip;
      AppCompatTextView tv4gTip = ViewBindings.findChildViewById(rootView, id);
      if (tv4gTip == null) {
        break missingId;
      }

      id = R.id.tvBatteryLevel;
      AppCompatTextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevel == null) {
        break missingId;
      }

      id = R.id.tvCameraLeftTime;
      AppCompatTextView tvCameraLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraLeftTime == null) {
        break missingId;
      }

      id = R.id.tvCharge;
      AppCompatTextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvDetectSetting;
      AppCompatTextView tvDetectSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectSetting == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOfflineTip;
      AppCompatTextView tvOfflineTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTip == null) {
        break missingId;
      }

      id = R.id.tvSignalLevel;
      AppCompatTextView tvSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalLevel == null) {
        break missingId;
      }

      id = R.id.tvWifiLevel;
      AppCompatTextView tvWifiLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiLevel == null) {
        break missingId;
      }

      // Takes the root itself instead of searching for it, so this reference cannot be the missing
      // one.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Reached only when every lookup returned a view; the return leaves the method, so the throw
      // below runs only after a break.
      return new YrxhomeLayoutSmartDeviceCamBinding((ConstraintLayout) rootView, btHistoryView,
          btLearnMore, iv4GSignal, iv4gAlarm, ivBatteryMark, ivLight, ivOffLineThumbnail,
          ivThumbnail, ivWifiMark, llInfo, switchSleep, tv4gChargeQuery, tv4gTip, tvBatteryLevel,
          tvCameraLeftTime, tvCharge, tvDetectSetting, tvName, tvOfflineTip, tvSignalLevel,
          tvWifiLevel, rootContainer);
    }
    // Resolves the id recorded at the break into its full resource name for the message. The
    // failure surfaces as NullPointerException, not as a checked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
