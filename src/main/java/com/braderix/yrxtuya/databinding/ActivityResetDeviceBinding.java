/*
 * Binds the activity_reset_device layout, a LinearLayout root with eleven required children. They
 * are a menu bar, a reset button, a container, a GIF image view, three step state images, a scroll
 * view and three step labels. Both inflate overloads build the tree and pass it to bind, which
 * looks each child up by id in declaration order and throws for the first one absent. Fields are
 * final, so a binding keeps referring to the views of the tree it was built from.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityResetDeviceBinding implements ViewBinding {
  /**
   * Private top view returned by getRoot. bind casts it to LinearLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View addDeviceMenuBar;

  @NonNull
  public final FButton btnReset;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GifImageView gifIvAirPurifier;

  /**
   * The three step images and the three step labels are separate fields; nothing in this class
   * groups an image with its label.
   */
  @NonNull
  public final ImageView ivStateStep1;

  @NonNull
  public final ImageView ivStateStep2;

  @NonNull
  public final ImageView ivStateStep3;

  @NonNull
  public final ScrollView svAddDeviceContainer;

  @NonNull
  public final TextView tvResetStep1;

  @NonNull
  public final TextView tvResetStep2;

  @NonNull
  public final TextView tvResetStep3;

  /**
   * Stores references only; the lone caller, bind, has null-checked each child first.
   */
  private ActivityResetDeviceBinding(@NonNull LinearLayout rootView, @NonNull View addDeviceMenuBar,
      @NonNull FButton btnReset, @NonNull LinearLayout container,
      @NonNull GifImageView gifIvAirPurifier, @NonNull ImageView ivStateStep1,
      @NonNull ImageView ivStateStep2, @NonNull ImageView ivStateStep3,
      @NonNull ScrollView svAddDeviceContainer, @NonNull TextView tvResetStep1,
      @NonNull TextView tvResetStep2, @NonNull TextView tvResetStep3) {
    this.rootView = rootView;
    this.addDeviceMenuBar = addDeviceMenuBar;
    this.btnReset = btnReset;
    this.container = container;
    this.gifIvAirPurifier = gifIvAirPurifier;
    this.ivStateStep1 = ivStateStep1;
    this.ivStateStep2 = ivStateStep2;
    this.ivStateStep3 = ivStateStep3;
    this.svAddDeviceContainer = svAddDeviceContainer;
    this.tvResetStep1 = tvResetStep1;
    this.tvResetStep2 = tvResetStep2;
    this.tvResetStep3 = tvResetStep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attachment, so layout_ attributes on the root tag are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns the new root itself, then attaches it by hand. With
    // attachToParent true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_reset_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addDeviceMenuBar;
      View addDeviceMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceMenuBar == null) {
        break missingId;
      }

      id = R.id.btnReset;
      FButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gifIvAirPurifier;
      GifImageView gifIvAirPurifier = ViewBindings.findChildViewById(rootView, id);
      if (gifIvAirPurifier == null) {
        break missingId;
      }

      id = R.id.ivStateStep1;
      ImageView ivStateStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep1 == null) {
        break missingId;
      }

      id = R.id.ivStateStep2;
      ImageView ivStateStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep2 == null) {
        break missingId;
      }

      id = R.id.ivStateStep3;
      ImageView ivStateStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep3 == null) {
        break missingId;
      }

      id = R.id.svAddDeviceContainer;
      ScrollView svAddDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (svAddDeviceContainer == null) {
        break missingId;
      }

      id = R.id.tvResetStep1;
      TextView tvResetStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResetStep1 == null) {
        break missingId;
      }

      id = R.id.tvResetStep2;
      TextView tvResetStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResetStep2 == null) {
        break missingId;
      }

      id = R.id.tvResetStep3;
      TextView tvResetStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvResetStep3 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ActivityResetDeviceBinding((LinearLayout) rootView, addDeviceMenuBar, btnReset,
          container, gifIvAirPurifier, ivStateStep1, ivStateStep2, ivStateStep3, svAddDeviceContainer,
          tvResetStep1, tvResetStep2, tvResetStep3);
    }
    // Resolves the failed id to its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
