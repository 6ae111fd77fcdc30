/*
 * Binds fragment_wifi_manual_input, rooted in a RelativeLayout, to six final fields: a
 * WifiChooseAndInputPasswordView, a LoadingButton, an ImageView and three TextViews. Callers get
 * an instance from either inflate overload, or from bind on a view that is already inflated. Every
 * path goes through bind, which checks each child in turn and throws on the first one absent, so
 * no field of a returned instance is null.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class FragmentWifiManualInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WifiChooseAndInputPasswordView chooseAndInputWifiView;

  @NonNull
  public final ImageView leftActionIcon;

  /**
   * Named like a TextView but declared as LoadingButton, so any other view class under
   * R.id.tvConfirm fails with ClassCastException in bind.
   */
  @NonNull
  public final LoadingButton tvConfirm;

  @NonNull
  public final TextView tvCotent;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances exist only after bind has found all six children.
   */
  private FragmentWifiManualInputBinding(@NonNull RelativeLayout rootView,
      @NonNull WifiChooseAndInputPasswordView chooseAndInputWifiView,
      @NonNull ImageView leftActionIcon, @NonNull LoadingButton tvConfirm,
      @NonNull TextView tvCotent, @NonNull TextView tvSkip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chooseAndInputWifiView = chooseAndInputWifiView;
    this.leftActionIcon = leftActionIcon;
    this.tvConfirm = tvConfirm;
    this.tvCotent = tvCotent;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. When attachToParent is true, addView attaches
    // the finished root, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wifi_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiManualInputBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.chooseAndInputWifiView;
      // The lookup result is cast to the custom view class on assignment. Another view class under
      // this id therefore fails with ClassCastException before the null check runs.
      WifiChooseAndInputPasswordView chooseAndInputWifiView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAndInputWifiView == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cotent;
      TextView tvCotent = ViewBindings.findChildViewById(rootView, id);
      if (tvCotent == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentWifiManualInputBinding((RelativeLayout) rootView, chooseAndInputWifiView,
          leftActionIcon, tvConfirm, tvCotent, tvSkip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
