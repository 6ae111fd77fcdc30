/*
 * Inflates the free-scan device bind fragment layout, whose root is a CardView, and resolves six
 * required children: a CircleProgressView, a close icon and its LinearLayout container, and three
 * TextViews. The inflate overloads end in bind, which checks each id in a fixed order and builds
 * the binding only once all six are found. The first absent id stops the search and is reported by
 * name in a NullPointerException.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;

public final class ConfigFragmentFreeScanDeviceBindBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Custom progress view from the uispecs component package. It is returned already typed, so bind
   * fails with ClassCastException if the layout puts a different view under this id.
   */
  @NonNull
  public final CircleProgressView circleView;

  @NonNull
  public final ImageView ivConfigClose;

  @NonNull
  public final LinearLayout llConfigClose;

  @NonNull
  public final TextView tvBindSuccess;

  @NonNull
  public final TextView tvDevFind;

  @NonNull
  public final TextView tvDeviceInit;

  private ConfigFragmentFreeScanDeviceBindBinding(@NonNull CardView rootView,
      @NonNull CircleProgressView circleView, @NonNull ImageView ivConfigClose,
      @NonNull LinearLayout llConfigClose, @NonNull TextView tvBindSuccess,
      @NonNull TextView tvDevFind, @NonNull TextView tvDeviceInit) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.ivConfigClose = ivConfigClose;
    this.llConfigClose = llConfigClose;
    this.tvBindSuccess = tvBindSuccess;
    this.tvDevFind = tvDevFind;
    this.tvDeviceInit = tvDeviceInit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, the root is added to parent afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.config_fragment_free_scan_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is circleView, the close icon, its container, then the three text views. A
    // missing circleView therefore hides any later missing id in the error message.
    missingId: {
      id = R.id.circleView;
      CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.iv_config_close;
      ImageView ivConfigClose = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigClose == null) {
        break missingId;
      }

      id = R.id.ll_config_close;
      LinearLayout llConfigClose = ViewBindings.findChildViewById(rootView, id);
      if (llConfigClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_success;
      TextView tvBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSuccess == null) {
        break missingId;
      }

      id = R.id.tv_dev_find;
      TextView tvDevFind = ViewBindings.findChildViewById(rootView, id);
      if (tvDevFind == null) {
        break missingId;
      }

      id = R.id.tv_device_init;
      TextView tvDeviceInit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInit == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if bind receives a root of another type, for
      // example a view from a different layout.
      return new ConfigFragmentFreeScanDeviceBindBinding((CardView) rootView, circleView,
          ivConfigClose, llConfigClose, tvBindSuccess, tvDevFind, tvDeviceInit);
    }
    // The id left by the failed lookup is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
