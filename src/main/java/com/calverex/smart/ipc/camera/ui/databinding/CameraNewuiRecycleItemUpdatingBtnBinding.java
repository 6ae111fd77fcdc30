/*
 * Binds a row layout with a RelativeLayout, a title text view and a progress bar, giving adapter
 * code a typed field for each. inflate creates the view and passes its root to bind. bind looks up
 * the three children in a fixed order and builds the binding only when all are present; otherwise
 * it throws, naming the first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemUpdatingBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ProgressBar progressBar1;

  private CameraNewuiRecycleItemUpdatingBtnBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListTitle,
      @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemUpdatingBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemUpdatingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always gets this layout's root; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemUpdatingBtnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the layout and the title were both found.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the type getRoot declares.
      return new CameraNewuiRecycleItemUpdatingBtnBinding((LinearLayout) rootView, menuListLayout,
          menuListTitle, progressBar1);
    }
    // Worked case: with menu_list_layout present and menu_list_title missing, the break leaves id
    // at R.id.menu_list_title, so that name appears in the message and progressBar1 is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
