/*
 * Binds the popup window layout, whose FrameLayout root holds three TextViews: a manual button, a
 * try-again button and a timeout tip. inflate builds the view tree and defers to bind. bind checks
 * the three ids in a fixed order and constructs the binding only if all are found.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class LayoutPopupwindowBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView btnManual;

  @NonNull public final TextView btnTryAgain;

  @NonNull public final TextView tvTimeoutTips;

  private LayoutPopupwindowBinding(@NonNull FrameLayout rootView, @NonNull TextView btnManual,
      @NonNull TextView btnTryAgain, @NonNull TextView tvTimeoutTips) {
    this.rootView = rootView;
    this.btnManual = btnManual;
    this.btnTryAgain = btnTryAgain;
    this.tvTimeoutTips = tvTimeoutTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // addView then runs only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupwindowBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, reports the id that was not found.
    int id;
    // Lookups run in the order btn_manual, btn_try_again, tv_timeout_tips and stop at the first
    // miss. The exception therefore names only that first missing id, even if later ones are
    // absent too.
    missingId: {
      id = R.id.btn_manual;
      TextView btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_timeout_tips;
      TextView tvTimeoutTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutTips == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind expects a view tree whose root has that type.
      return new LayoutPopupwindowBinding((FrameLayout) rootView, btnManual, btnTryAgain,
          tvTimeoutTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
