/*
 * Binds the multi-view guide overlay: a show CheckBox, three LinearLayout panels and a close
 * TextView under a ConstraintLayout root. The inflate overloads create the tree and pass its root
 * to bind. bind finds the five children in a fixed order and calls the private constructor only
 * once all are present, so callers can use every field without null checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox guideChShow;

  @NonNull
  public final LinearLayout guideDrawLl1;

  @NonNull
  public final LinearLayout guideDrawLl2;

  @NonNull
  public final LinearLayout guideDrawLl3;

  @NonNull
  public final TextView guideTvActivatorClose;

  private CameraMultiGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox guideChShow, @NonNull LinearLayout guideDrawLl1,
      @NonNull LinearLayout guideDrawLl2, @NonNull LinearLayout guideDrawLl3,
      @NonNull TextView guideTvActivatorClose) {
    this.rootView = rootView;
    this.guideChShow = guideChShow;
    this.guideDrawLl1 = guideDrawLl1;
    this.guideDrawLl2 = guideDrawLl2;
    this.guideDrawLl3 = guideDrawLl3;
    this.guideTvActivatorClose = guideTvActivatorClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMultiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMultiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attachment happens only through addView on request, which fails
    // with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_multi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMultiGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are searched in this order: guide_ch_show, guide_draw_ll1, guide_draw_ll2,
    // guide_draw_ll3, guide_tv_activator_close. If guide_draw_ll2 is absent, the break leaves id
    // equal to R.id.guide_draw_ll2, and the two later lookups are skipped.
    missingId: {
      id = R.id.guide_ch_show;
      CheckBox guideChShow = ViewBindings.findChildViewById(rootView, id);
      if (guideChShow == null) {
        break missingId;
      }

      id = R.id.guide_draw_ll1;
      LinearLayout guideDrawLl1 = ViewBindings.findChildViewById(rootView, id);
      if (guideDrawLl1 == null) {
        break missingId;
      }

      id = R.id.guide_draw_ll2;
      LinearLayout guideDrawLl2 = ViewBindings.findChildViewById(rootView, id);
      if (guideDrawLl2 == null) {
        break missingId;
      }

      id = R.id.guide_draw_ll3;
      LinearLayout guideDrawLl3 = ViewBindings.findChildViewById(rootView, id);
      if (guideDrawLl3 == null) {
        break missingId;
      }

      id = R.id.guide_tv_activator_close;
      TextView guideTvActivatorClose = ViewBindings.findChildViewById(rootView, id);
      if (guideTvActivatorClose == null) {
        break missingId;
      }

      // The given root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new CameraMultiGuideBinding((ConstraintLayout) rootView, guideChShow, guideDrawLl1,
          guideDrawLl2, guideDrawLl3, guideTvActivatorClose);
    }
    // The exception reports only the first missing child. When several are absent, the others show
    // up only after this one is restored in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
