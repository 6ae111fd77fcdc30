/*
 * Holds typed references to a battery icon and its description text in
 * xp_layout_player_battery_view, rooted at a ConstraintLayout. inflate creates the view without
 * attaching it, optionally adds it to the parent, and then calls bind. bind finds both children
 * and throws naming the first id it cannot find.
 */
package com.braderix.xplayer.databinding;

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

import com.braderix.xplayer.R;

public final class XpLayoutPlayerBatteryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView battery;

  @NonNull
  public final AppCompatTextView batteryDes;

  public XpLayoutPlayerBatteryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView battery,
      @NonNull AppCompatTextView batteryDes) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryDes = batteryDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlayerBatteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added to it directly.
   */
  @NonNull
  public static XpLayoutPlayerBatteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_player_battery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlayerBatteryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The icon id is checked before the description id, so when both are absent the exception
      // names xp_live_player_battery.
      id = R.id.xp_live_player_battery;
      AppCompatImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.xp_live_player_battery_des;
      AppCompatTextView batteryDes = ViewBindings.findChildViewById(rootView, id);
      if (batteryDes == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only after both lookups succeed.
      return new XpLayoutPlayerBatteryViewBinding((ConstraintLayout) rootView, battery,
          batteryDes);
    }
    // getResourceName turns the int id back into a readable name of the form package:id/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
