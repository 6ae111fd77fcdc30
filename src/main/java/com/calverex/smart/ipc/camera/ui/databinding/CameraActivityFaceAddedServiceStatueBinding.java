/*
 * Binds the views of a LinearLayout-rooted screen: three RelativeLayout rows, four text views, and
 * a toolbar child. inflate creates the tree and hands its root to bind. bind checks all eight
 * children in a fixed order and either builds the object or throws on the first one absent. After
 * construction the object only exposes final references, so it stays tied to one tree.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityFaceAddedServiceStatueBinding implements ViewBinding {
  /**
   * Set once from the view given to bind, which must be a LinearLayout; exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View. bind does no nested binding for it, so any children inside it must be
   * looked up separately.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final TextView serviceBuy;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final RelativeLayout serviceNameRl;

  @NonNull
  public final TextView serviceStatue;

  @NonNull
  public final RelativeLayout serviceStatueRl;

  @NonNull
  public final TextView serviceValid;

  @NonNull
  public final RelativeLayout serviceValidRl;

  /**
   * Private; bind calls it only when all eight lookups returned non-null views.
   */
  private CameraActivityFaceAddedServiceStatueBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull TextView serviceBuy, @NonNull TextView serviceName,
      @NonNull RelativeLayout serviceNameRl, @NonNull TextView serviceStatue,
      @NonNull RelativeLayout serviceStatueRl, @NonNull TextView serviceValid,
      @NonNull RelativeLayout serviceValidRl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.serviceBuy = serviceBuy;
    this.serviceName = serviceName;
    this.serviceNameRl = serviceNameRl;
    this.serviceStatue = serviceStatue;
    this.serviceStatueRl = serviceStatueRl;
    this.serviceValid = serviceValid;
    this.serviceValidRl = serviceValidRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only shapes the layout parameters, so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.camera_activity_face_added_service_statue, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree holding all required IDs under a LinearLayout root; any other root type fails
   * at the cast after the lookups.
   */
  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return and reaches the throw below; finishing the block
    // normally is impossible, because its last statement returns.
    missingId: {
      // id always holds the ID of the lookup in progress. If service_statue is absent, the first
      // four lookups pass, the fifth breaks, and the message reports service_statue.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.service_buy;
      TextView serviceBuy = ViewBindings.findChildViewById(rootView, id);
      if (serviceBuy == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_name_rl;
      RelativeLayout serviceNameRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameRl == null) {
        break missingId;
      }

      id = R.id.service_statue;
      TextView serviceStatue = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatue == null) {
        break missingId;
      }

      id = R.id.service_statue_rl;
      RelativeLayout serviceStatueRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatueRl == null) {
        break missingId;
      }

      id = R.id.service_valid;
      TextView serviceValid = ViewBindings.findChildViewById(rootView, id);
      if (serviceValid == null) {
        break missingId;
      }

      id = R.id.service_valid_rl;
      RelativeLayout serviceValidRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceValidRl == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out of the block.
      return new CameraActivityFaceAddedServiceStatueBinding((LinearLayout) rootView,
          actionBarLayout, serviceBuy, serviceName, serviceNameRl, serviceStatue, serviceStatueRl,
          serviceValid, serviceValidRl);
    }
    // Builds a readable resource name from id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
