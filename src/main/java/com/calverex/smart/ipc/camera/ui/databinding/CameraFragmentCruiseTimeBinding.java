/*
 * Binds the camera_fragment_cruise_time layout, which carries the same six child ids as the cruise
 * model binding plus an SETimerPicker under timepicker. Both inflate overloads end in bind. bind
 * resolves the seven ids in a fixed order and returns a binding only when every lookup is
 * non-null; otherwise it throws with the name of the first missing id. Callers read the public
 * fields directly, and the binding holds no other state.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCruiseTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RelativeLayout cruiseModelAll;

  @NonNull
  public final ImageView cruiseModelAllSelect;

  @NonNull
  public final RelativeLayout cruiseModelPre;

  @NonNull
  public final ImageView cruiseModelPreSelect;

  /**
   * Typed as SETimerPicker, so the view with id timepicker must be that class or a subclass of it.
   */
  @NonNull
  public final SETimerPicker timepicker;

  private CameraFragmentCruiseTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull RelativeLayout cruiseModelAll,
      @NonNull ImageView cruiseModelAllSelect, @NonNull RelativeLayout cruiseModelPre,
      @NonNull ImageView cruiseModelPreSelect, @NonNull SETimerPicker timepicker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.cruiseModelAll = cruiseModelAll;
    this.cruiseModelAllSelect = cruiseModelAllSelect;
    this.cruiseModelPre = cruiseModelPre;
    this.cruiseModelPreSelect = cruiseModelPreSelect;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCruiseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCruiseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. The manual addView below keeps the layout root as the
    // value passed to bind, since inflating with attach true would return parent instead.
    View root = inflater.inflate(R.layout.camera_fragment_cruise_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCruiseTimeBinding bind(@NonNull View rootView) {
    // id records each lookup before it runs, so the throw below names the exact id whose view was
    // absent.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cruise_model_all;
      RelativeLayout cruiseModelAll = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelAll == null) {
        break missingId;
      }

      id = R.id.cruise_model_all_select;
      ImageView cruiseModelAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelAllSelect == null) {
        break missingId;
      }

      id = R.id.cruise_model_pre;
      RelativeLayout cruiseModelPre = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelPre == null) {
        break missingId;
      }

      id = R.id.cruise_model_pre_select;
      ImageView cruiseModelPreSelect = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelPreSelect == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both timepicker and an earlier id is reported under
      // the earlier id; each error names one missing view at a time.
      id = R.id.timepicker;
      SETimerPicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups succeed; a root of
      // another type throws ClassCastException.
      return new CameraFragmentCruiseTimeBinding((LinearLayout) rootView, cancel, confirm,
          cruiseModelAll, cruiseModelAllSelect, cruiseModelPre, cruiseModelPreSelect, timepicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
