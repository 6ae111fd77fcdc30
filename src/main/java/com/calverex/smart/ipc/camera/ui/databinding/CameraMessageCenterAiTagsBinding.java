/*
 * Binds the camera_message_center_ai_tags layout to an object with a typed field per child. The
 * layout is a LinearLayout holding a RecyclerView of tags, cancel and confirm labels, and two
 * plain Views, spline and spline2. inflate makes the tree and passes it to bind. bind resolves the
 * five children by id in order and reports the first one that is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterAiTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiSelectCancel;

  @NonNull
  public final TextView aiSelectConfirm;

  @NonNull
  public final RecyclerView aiTagsRv;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View spline;

  @NonNull
  public final View spline2;

  private CameraMessageCenterAiTagsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiSelectCancel, @NonNull TextView aiSelectConfirm,
      @NonNull RecyclerView aiTagsRv, @NonNull View spline, @NonNull View spline2) {
    this.rootView = rootView;
    this.aiSelectCancel = aiSelectCancel;
    this.aiSelectConfirm = aiSelectConfirm;
    this.aiTagsRv = aiTagsRv;
    this.spline = spline;
    this.spline2 = spline2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent's layout params
    // apply. This method, not the inflater, then decides whether to add the view.
    View root = inflater.inflate(R.layout.camera_message_center_ai_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its id.
    int id;
    // Because id is overwritten before each lookup, the message names the view that failed. With
    // only spline2 missing, the four earlier lookups pass and the throw reports spline2.
    missingId: {
      id = R.id.ai_select_cancel;
      TextView aiSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiSelectCancel == null) {
        break missingId;
      }

      id = R.id.ai_select_confirm;
      TextView aiSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (aiSelectConfirm == null) {
        break missingId;
      }

      id = R.id.ai_tags_rv;
      // bind only finds the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView aiTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsRv == null) {
        break missingId;
      }

      id = R.id.spline;
      View spline = ViewBindings.findChildViewById(rootView, id);
      if (spline == null) {
        break missingId;
      }

      id = R.id.spline2;
      View spline2 = ViewBindings.findChildViewById(rootView, id);
      if (spline2 == null) {
        break missingId;
      }

      // Runs once all five lookups have returned non-null, with the root cast to LinearLayout as
      // the sixth value.
      return new CameraMessageCenterAiTagsBinding((LinearLayout) rootView, aiSelectCancel,
          aiSelectConfirm, aiTagsRv, spline, spline2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
