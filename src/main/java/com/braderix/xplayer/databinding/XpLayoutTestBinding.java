/*
 * Wraps the xp_layout_test layout, a LinearLayout root holding nineteen required TextViews that
 * bind collects one by one by id. The lookups run in the same order as the constructor parameters;
 * the first absent id ends bind with a NullPointerException carrying its resource name, so a
 * returned binding has every field set. Callers get the root through getRoot and reach each
 * TextView directly, and the fields never change after construction.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_test. */
public final class XpLayoutTestBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this object and no other.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * tvHaveCloud and tvNotCloud come from R.id.tv_have_cloud and R.id.tv_not_cloud; both are
   * required, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvHaveCloud;

  @NonNull
  public final TextView tvNotCloud;

  /**
   * Found under tv_have_sd_card and tv_not_sd_card, the third and fourth lookups.
   */
  @NonNull
  public final TextView tvHaveSdCard;

  @NonNull
  public final TextView tvNotSdCard;

  /**
   * From tv_is_owner and tv_is_not_owner; each field name drops the underscores of its id and
   * capitalises every word after the first.
   */
  @NonNull
  public final TextView tvIsOwner;

  @NonNull
  public final TextView tvIsNotOwner;

  /**
   * Found under tv_is_nc_device and tv_is_not_nc_device.
   */
  @NonNull
  public final TextView tvIsNcDevice;

  @NonNull
  public final TextView tvIsNotNcDevice;

  /**
   * tvIsSleep, tvIsOnline and tvIsNotOnline map to tv_is_sleep, tv_is_online and tv_is_not_online;
   * tv_is_sleep has no paired not-field.
   */
  @NonNull
  public final TextView tvIsSleep;

  @NonNull
  public final TextView tvIsOnline;

  @NonNull
  public final TextView tvIsNotOnline;

  /**
   * The ids tv_battery_level_over20 and tv_battery_level_low20 keep their digits, which become the
   * trailing 20 in these field names.
   */
  @NonNull
  public final TextView tvBatteryLevelOver20;

  @NonNull
  public final TextView tvBatteryLevelLow20;

  /**
   * Found under tv_low_power_play_time and tv_test_close, the last lookups before the four tv4g
   * ids.
   */
  @NonNull
  public final TextView tvLowPowerPlayTime;

  @NonNull
  public final TextView tvTestClose;

  /**
   * The four tv4g fields come from ids that start tv4g_, so the digit stays attached to the
   * prefix; tv4gExpried60 comes from tv4g_expried60 and tv4gExpriedAtOnce from
   * tv4g_expried_at_once.
   */
  @NonNull
  public final TextView tv4gExpried;

  @NonNull
  public final TextView tv4gExpried60;

  @NonNull
  public final TextView tv4gUnExpried;

  @NonNull
  public final TextView tv4gExpriedAtOnce;

  /**
   * Private, so the only way to get an instance is through bind, and all nineteen arguments have
   * passed its null checks.
   */
  private XpLayoutTestBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHaveCloud, @NonNull TextView tvNotCloud, @NonNull TextView tvHaveSdCard, @NonNull TextView tvNotSdCard, @NonNull TextView tvIsOwner, @NonNull TextView tvIsNotOwner, @NonNull TextView tvIsNcDevice, @NonNull TextView tvIsNotNcDevice, @NonNull TextView tvIsSleep, @NonNull TextView tvIsOnline, @NonNull TextView tvIsNotOnline, @NonNull TextView tvBatteryLevelOver20, @NonNull TextView tvBatteryLevelLow20, @NonNull TextView tvLowPowerPlayTime, @NonNull TextView tvTestClose, @NonNull TextView tv4gExpried, @NonNull TextView tv4gExpried60, @NonNull TextView tv4gUnExpried, @NonNull TextView tv4gExpriedAtOnce) {
    this.rootView = rootView;
    this.tvHaveCloud = tvHaveCloud;
    this.tvNotCloud = tvNotCloud;
    this.tvHaveSdCard = tvHaveSdCard;
    this.tvNotSdCard = tvNotSdCard;
    this.tvIsOwner = tvIsOwner;
    this.tvIsNotOwner = tvIsNotOwner;
    this.tvIsNcDevice = tvIsNcDevice;
    this.tvIsNotNcDevice = tvIsNotNcDevice;
    this.tvIsSleep = tvIsSleep;
    this.tvIsOnline = tvIsOnline;
    this.tvIsNotOnline = tvIsNotOnline;
    this.tvBatteryLevelOver20 = tvBatteryLevelOver20;
    this.tvBatteryLevelLow20 = tvBatteryLevelLow20;
    this.tvLowPowerPlayTime = tvLowPowerPlayTime;
    this.tvTestClose = tvTestClose;
    this.tv4gExpried = tv4gExpried;
    this.tv4gExpried60 = tv4gExpried60;
    this.tv4gUnExpried = tv4gUnExpried;
    this.tv4gExpriedAtOnce = tv4gExpriedAtOnce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so the inflater never attaches; the
    // parent just lends LayoutParams.
    View root = inflater.inflate(R.layout.xp_layout_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutTestBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the first missing view, so with
    // tv_is_sleep absent the message reports tv_is_sleep even though later ids were never checked.
    int id;
    missingId: {
      id = R.id.tv_have_cloud;
      TextView tvHaveCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCloud == null) {
        break missingId;
      }

      id = R.id.tv_not_cloud;
      TextView tvNotCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvNotCloud == null) {
        break missingId;
      }

      id = R.id.tv_have_sd_card;
      TextView tvHaveSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveSdCard == null) {
        break missingId;
      }

      id = R.id.tv_not_sd_card;
      TextView tvNotSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSdCard == null) {
        break missingId;
      }

      id = R.id.tv_is_owner;
      TextView tvIsOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvIsOwner == null) {
        break missingId;
      }

      id = R.id.tv_is_not_owner;
      TextView tvIsNotOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvIsNotOwner == null) {
        break missingId;
      }

      id = R.id.tv_is_nc_device;
      TextView tvIsNcDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvIsNcDevice == null) {
        break missingId;
      }

      id = R.id.tv_is_not_nc_device;
      TextView tvIsNotNcDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvIsNotNcDevice == null) {
        break missingId;
      }

      id = R.id.tv_is_sleep;
      TextView tvIsSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSleep == null) {
        break missingId;
      }

      id = R.id.tv_is_online;
      TextView tvIsOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvIsOnline == null) {
        break missingId;
      }

      id = R.id.tv_is_not_online;
      TextView tvIsNotOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvIsNotOnline == null) {
        break missingId;
      }

      id = R.id.tv_battery_level_over20;
      TextView tvBatteryLevelOver20 = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevelOver20 == null) {
        break missingId;
      }

      id = R.id.tv_battery_level_low20;
      TextView tvBatteryLevelLow20 = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLevelLow20 == null) {
        break missingId;
      }

      id = R.id.tv_low_power_play_time;
      TextView tvLowPowerPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_test_close;
      TextView tvTestClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTestClose == null) {
        break missingId;
      }

      id = R.id.tv4g_expried;
      TextView tv4gExpried = ViewBindings.findChildViewById(rootView, id);
      if (tv4gExpried == null) {
        break missingId;
      }

      id = R.id.tv4g_expried60;
      TextView tv4gExpried60 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gExpried60 == null) {
        break missingId;
      }

      id = R.id.tv4g_un_expried;
      TextView tv4gUnExpried = ViewBindings.findChildViewById(rootView, id);
      if (tv4gUnExpried == null) {
        break missingId;
      }

      id = R.id.tv4g_expried_at_once;
      TextView tv4gExpriedAtOnce = ViewBindings.findChildViewById(rootView, id);
      if (tv4gExpriedAtOnce == null) {
        break missingId;
      }

      // Arguments follow the lookup order; since every one is a TextView, a swap here would still
      // compile and bind the wrong view to a field.
      return new XpLayoutTestBinding((LinearLayout) rootView, tvHaveCloud, tvNotCloud, tvHaveSdCard, tvNotSdCard, tvIsOwner, tvIsNotOwner, tvIsNcDevice, tvIsNotNcDevice, tvIsSleep, tvIsOnline, tvIsNotOnline, tvBatteryLevelOver20, tvBatteryLevelLow20, tvLowPowerPlayTime, tvTestClose, tv4gExpried, tv4gExpried60, tv4gUnExpried, tv4gExpriedAtOnce);
    }
    // getResourceName yields the package:type/entry string, which is appended to the fixed prefix
    // to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
