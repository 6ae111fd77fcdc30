/*
 * Binds the activity_scan_device layout, a ConstraintLayout root holding a round progress bar, a
 * title bar and a connect label. inflate creates the tree, and bind looks up roundProgressBar,
 * titlebar and tvConnect in that order. bind throws for the first child absent and otherwise wraps
 * all three.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.smart.electrician.widget.RoundProgressBar;
import com.braderix.yrxtuya.R;

public final class ActivityScanDeviceBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundProgressBar roundProgressBar;

  @NonNull
  public final View titlebar;

  @NonNull
  public final TextView tvConnect;

  private ActivityScanDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundProgressBar roundProgressBar, @NonNull View titlebar,
      @NonNull TextView tvConnect) {
    this.rootView = rootView;
    this.roundProgressBar = roundProgressBar;
    this.titlebar = titlebar;
    this.tvConnect = tvConnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the new root, not the parent. Attaching happens only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.roundProgressBar;
      RoundProgressBar roundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      return new ActivityScanDeviceBinding((ConstraintLayout) rootView, roundProgressBar, titlebar,
          tvConnect);
    }
    // id here is the lookup that broke out of the block above, so the name matches the first
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
