/*
 * Binds the views of the activity_third_skill layout, a ConstraintLayout root, to final fields.
 * inflate creates the layout and hands its root to bind, which checks five child ids in a fixed
 * order. bind also reuses the root itself as containerDeviceSetting instead of searching for it.
 * The first missing child stops bind with a NullPointerException that carries its resource name;
 * otherwise every field is non-null.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityThirdSkillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnDeviceNext;

  /**
   * This is the same object as rootView, because bind assigns the cast root here rather than
   * finding a child.
   */
  @NonNull
  public final ConstraintLayout containerDeviceSetting;

  @NonNull
  public final LinearLayout llSupportAlexa;

  @NonNull
  public final LinearLayout llSupportGoogle;

  @NonNull
  public final LinearLayout llSupportSmartThing;

  @NonNull
  public final TextView tvResetFactory;

  private ActivityThirdSkillBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnDeviceNext, @NonNull ConstraintLayout containerDeviceSetting,
      @NonNull LinearLayout llSupportAlexa, @NonNull LinearLayout llSupportGoogle,
      @NonNull LinearLayout llSupportSmartThing, @NonNull TextView tvResetFactory) {
    this.rootView = rootView;
    this.btnDeviceNext = btnDeviceNext;
    this.containerDeviceSetting = containerDeviceSetting;
    this.llSupportAlexa = llSupportAlexa;
    this.llSupportGoogle = llSupportGoogle;
    this.llSupportSmartThing = llSupportSmartThing;
    this.tvResetFactory = tvResetFactory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the inflated root. The view
    // joins parent only on request, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_third_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdSkillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The button is checked before the root is cast, so a missing button is reported with the
      // missing-view message even if the root has the wrong type.
      id = R.id.btnDeviceNext;
      FButton btnDeviceNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceNext == null) {
        break missingId;
      }

      // The root is taken directly, with no lookup, null check or change to id, because the
      // findChildViewById calls only search the root's descendants. A root that is not a
      // ConstraintLayout fails here with ClassCastException after the button lookup, not with the
      // missing-view message.
      ConstraintLayout containerDeviceSetting = (ConstraintLayout) rootView;

      id = R.id.llSupportAlexa;
      LinearLayout llSupportAlexa = ViewBindings.findChildViewById(rootView, id);
      if (llSupportAlexa == null) {
        break missingId;
      }

      id = R.id.llSupportGoogle;
      LinearLayout llSupportGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llSupportGoogle == null) {
        break missingId;
      }

      // Each of the three llSupport rows is required, so a layout without any one of them makes
      // bind throw instead of leaving that field null.
      id = R.id.llSupportSmartThing;
      LinearLayout llSupportSmartThing = ViewBindings.findChildViewById(rootView, id);
      if (llSupportSmartThing == null) {
        break missingId;
      }

      id = R.id.tvResetFactory;
      TextView tvResetFactory = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFactory == null) {
        break missingId;
      }

      return new ActivityThirdSkillBinding((ConstraintLayout) rootView, btnDeviceNext,
          containerDeviceSetting, llSupportAlexa, llSupportGoogle, llSupportSmartThing,
          tvResetFactory);
    }
    // id still holds whichever of the five looked-up ids failed; the root cast above never changes
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
