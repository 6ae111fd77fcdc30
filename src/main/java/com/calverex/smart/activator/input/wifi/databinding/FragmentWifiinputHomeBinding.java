/*
 * Binds fragment_wifiinput_home, rooted in a LinearLayout, to seven final fields: a
 * WifiChooseAndInputPasswordView, a container LinearLayout, a ThingCommonToolbar, a LoadingButton
 * and three TextViews. Both inflate overloads inflate the layout detached and pass the root to
 * bind. bind resolves every child in a fixed order and either returns a complete instance or
 * throws, so callers can use any field without null checks.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentWifiinputHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WifiChooseAndInputPasswordView chooseAndInputWifiView;

  /**
   * Also a LinearLayout, like rootView: getRoot returns the root, while this field holds the view
   * under R.id.container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * A LoadingButton under R.id.tvConfirm despite the tv prefix; a view of another class under that
   * id fails the cast in bind.
   */
  @NonNull
  public final LoadingButton tvConfirm;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWifiTitle;

  @NonNull
  public final TextView tvWifiTitleDes;

  /**
   * Private, and reached only from bind once all seven children are known to be non-null.
   */
  private FragmentWifiinputHomeBinding(@NonNull LinearLayout rootView,
      @NonNull WifiChooseAndInputPasswordView chooseAndInputWifiView,
      @NonNull LinearLayout container, @NonNull ThingCommonToolbar toolbar,
      @NonNull LoadingButton tvConfirm, @NonNull TextView tvSkip, @NonNull TextView tvWifiTitle,
      @NonNull TextView tvWifiTitleDes) {
    this.rootView = rootView;
    this.chooseAndInputWifiView = chooseAndInputWifiView;
    this.container = container;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvSkip = tvSkip;
    this.tvWifiTitle = tvWifiTitle;
    this.tvWifiTitleDes = tvWifiTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiinputHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is neither attached nor given
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiinputHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the parent, when present, only
    // informs the root's layout parameters. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wifiinput_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiinputHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.chooseAndInputWifiView;
      WifiChooseAndInputPasswordView chooseAndInputWifiView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAndInputWifiView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvWifiTitle;
      TextView tvWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      id = R.id.tvWifiTitleDes;
      TextView tvWifiTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitleDes == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all seven children
      // were found.
      return new FragmentWifiinputHomeBinding((LinearLayout) rootView, chooseAndInputWifiView,
          container, toolbar, tvConfirm, tvSkip, tvWifiTitle, tvWifiTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
