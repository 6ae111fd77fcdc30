/*
 * Binds the camera_fragment_cruise_model layout: a LinearLayout root with cancel and confirm text
 * views and two RelativeLayout rows, each paired with its own ImageView. bind looks up the six
 * children in declaration order and stops at the first one missing, reporting its resource name.
 * Otherwise it returns a binding whose public fields are all non-null. The inflate overloads only
 * create the view tree and then defer to bind.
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

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCruiseModelBinding implements ViewBinding {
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

  private CameraFragmentCruiseModelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull RelativeLayout cruiseModelAll,
      @NonNull ImageView cruiseModelAllSelect, @NonNull RelativeLayout cruiseModelPre,
      @NonNull ImageView cruiseModelPreSelect) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.cruiseModelAll = cruiseModelAll;
    this.cruiseModelAllSelect = cruiseModelAllSelect;
    this.cruiseModelPre = cruiseModelPre;
    this.cruiseModelPreSelect = cruiseModelPreSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCruiseModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into params for a container, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCruiseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_fragment_cruise_model, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCruiseModelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, and the labeled block lets every failed check share
    // the single throw below. For example, if cancel, confirm and cruise_model_all are found but
    // cruise_model_all_select is not, id still equals R.id.cruise_model_all_select when the break
    // lands.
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

      // Both select icons are searched for under the whole root rather than under their row
      // layouts, so each only has to exist somewhere in the tree.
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

      return new CameraFragmentCruiseModelBinding((LinearLayout) rootView, cancel, confirm,
          cruiseModelAll, cruiseModelAllSelect, cruiseModelPre, cruiseModelPreSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers see the failure at inflate or bind time
    // without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
