/*
 * Holds typed references to the activity_router_setting layout's menu-bar binding, RecyclerView
 * and tip text. Both inflate overloads end in bind. bind either returns a binding whose view
 * fields are all non-null or throws NullPointerException naming the first view it could not find.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ActivityRouterSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MenuBarDorbevoBinding mbRouterSetting;

  @NonNull
  public final RecyclerView rcvRouterConfigure;

  @NonNull
  public final TextView tvRouterSettingTip;

  private ActivityRouterSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MenuBarDorbevoBinding mbRouterSetting, @NonNull RecyclerView rcvRouterConfigure,
      @NonNull TextView tvRouterSettingTip) {
    this.rootView = rootView;
    this.mbRouterSetting = mbRouterSetting;
    this.rcvRouterConfigure = rcvRouterConfigure;
    this.tvRouterSettingTip = tvRouterSettingTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout root rather than the parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_router_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouterSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the missing view for the
    // exception message. Lookups run menu bar, then list, then tip, so only the first absent one
    // is reported.
    missingId: {
      id = R.id.mbRouterSetting;
      View mbRouterSetting = ViewBindings.findChildViewById(rootView, id);
      if (mbRouterSetting == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before the RecyclerView lookup.
      MenuBarDorbevoBinding binding_mbRouterSetting = MenuBarDorbevoBinding.bind(mbRouterSetting);

      id = R.id.rcvRouterConfigure;
      RecyclerView rcvRouterConfigure = ViewBindings.findChildViewById(rootView, id);
      if (rcvRouterConfigure == null) {
        break missingId;
      }

      id = R.id.tvRouterSettingTip;
      TextView tvRouterSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterSettingTip == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all three lookups succeed.
      return new ActivityRouterSettingBinding((ConstraintLayout) rootView,
          binding_mbRouterSetting, rcvRouterConfigure, tvRouterSettingTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
