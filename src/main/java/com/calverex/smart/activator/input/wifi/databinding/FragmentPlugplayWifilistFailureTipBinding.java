/*
 * Binds the fragment_plugplay_wifilist_failure_tip layout: a LinearLayout root with a
 * ThingCommonButton, an ImageView and two TextViews, reached through final public fields. Callers
 * inflate through either overload or pass an existing view to bind. Each path checks all four
 * children before an instance exists and throws otherwise.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayWifilistFailureTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnDoneNext;

  @NonNull
  public final ImageView iMvback;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Only bind calls this, after every argument has been checked against null.
   */
  private FragmentPlugplayWifilistFailureTipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnDoneNext = btnDoneNext;
    this.iMvback = iMvback;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached, with no parent to derive
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand instead of being passed to the inflater, so the root is
    // added only after inflation completes. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_plugplay_wifilist_failure_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnDoneNext;
      ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.iMvback;
      ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
      if (iMvback == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDes;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      return new FragmentPlugplayWifilistFailureTipBinding((LinearLayout) rootView, btnDoneNext,
          iMvback, tvTitle, tvTitleDes);
    }
    // The label and this String share the name missingId, and they do not clash because Java keeps
    // labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
