/*
 * Typed view holder for the activity_add_device layout, holding the root LinearLayout and each
 * id-bearing child. Callers either inflate the layout, which routes into bind, or call bind on a
 * root that is already inflated. bind looks the children up one by one, stops at the first absent
 * one and throws with its resource name, and wraps the included menu bar in its own nested
 * binding. All fields are final and set once in the private constructor.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final GifImageView gifIvAirPurifier;

  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivState;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layAddDeviceSelect;

  /**
   * Binding of the included menu bar layout rather than a raw View; its inner views are reached
   * through this object's fields.
   */
  @NonNull
  public final TeckinMenuBarBinding menuBar;

  @NonNull
  public final TextView tvAddDeviceGuideInfo;

  @NonNull
  public final TextView tvLightNoRight;

  private ActivityAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull FButton btnDone,
      @NonNull GifImageView gifIvAirPurifier, @NonNull Guideline guideline0,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull ImageView ivState,
      @NonNull LinearLayout layAddDeviceSelect, @NonNull TeckinMenuBarBinding menuBar,
      @NonNull TextView tvAddDeviceGuideInfo, @NonNull TextView tvLightNoRight) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.gifIvAirPurifier = gifIvAirPurifier;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivState = ivState;
    this.layAddDeviceSelect = layAddDeviceSelect;
    this.menuBar = menuBar;
    this.tvAddDeviceGuideInfo = tvAddDeviceGuideInfo;
    this.tvLightNoRight = tvLightNoRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so root is the
    // layout's own root rather than the parent, which bind would reject. Asking to attach with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.btnDone;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.gifIvAirPurifier;
      GifImageView gifIvAirPurifier = ViewBindings.findChildViewById(rootView, id);
      if (gifIvAirPurifier == null) {
        break missingId;
      }

      id = R.id.guideline0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById only searches the root's children and their descendants, so
      // the root is taken directly. The cast needs the layout's root to be a LinearLayout, or a
      // ClassCastException is thrown here instead of the missing-view error.
      LinearLayout layAddDeviceSelect = (LinearLayout) rootView;

      id = R.id.menuBar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind, and the nested binding that
      // results is stored in menuBar.
      TeckinMenuBarBinding binding_menuBar = TeckinMenuBarBinding.bind(menuBar);

      id = R.id.tvAddDeviceGuideInfo;
      TextView tvAddDeviceGuideInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceGuideInfo == null) {
        break missingId;
      }

      id = R.id.tvLightNoRight;
      TextView tvLightNoRight = ViewBindings.findChildViewById(rootView, id);
      if (tvLightNoRight == null) {
        break missingId;
      }

      return new ActivityAddDeviceBinding((LinearLayout) rootView, btnDone, gifIvAirPurifier,
          guideline0, guideline1, guideline2, ivState, layAddDeviceSelect, binding_menuBar,
          tvAddDeviceGuideInfo, tvLightNoRight);
    }
    // Turns the numeric id of the first absent view into its full resource name, so a missing
    // tvLightNoRight is reported by that name rather than by a number. Views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
