/*
 * Binds the views of the camera_activity_newui_door_bell_ring layout, whose root must be a
 * RelativeLayout. bind resolves three ids in order: action_bar_layout, btn_do_match_ring, then
 * dtv_ring_not_exist. The first id is wrapped at once in its own
 * CameraNewuiPanelMoreToolbarTopViewBinding, and the other two are stored as typed views. If any
 * id is absent, bind throws before the constructor runs.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * <p>A view binding for the {@code camera_activity_newui_door_bell_ring} layout file, providing direct access
 * to its UI components without the boilerplate of
 * {@link Activity#findViewById(int)}.</p>
 *
 * @see CameraActivityNewuiDoorBellRingBinding#inflate(LayoutInflater)
 * @see CameraActivityNewuiDoorBellRingBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see CameraActivityNewuiDoorBellRingBinding#bind(View)
 * @see ViewBinding
 */
public final class CameraActivityNewuiDoorBellRingBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout only after every lookup has succeeded, so a root of the
   * wrong type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The toolbar arrives here already bound, so this class holds the nested binding, not the
   * underlying view.
   */
  private CameraActivityNewuiDoorBellRingBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button btnDoMatchRing, @NonNull DrawableTextView dtvRingNotExist) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnDoMatchRing = btnDoMatchRing;
    this.dtvRingNotExist = dtvRingNotExist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnDoMatchRing;

  @NonNull
  public final DrawableTextView dtvRingNotExist;

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root element's layout_ attributes give no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Any attaching happens
    // next, and it needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_newui_door_bell_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView means that a bind failure leaves the inflated root inside parent.
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check leaves id set to the view it tried, so a break reports the earliest missing view.
    // If btn_do_match_ring is absent, dtv_ring_not_exist is never looked up.
    missingId: {
      id = R.id.action_bar_layout;
      // The lookup covers rootView's descendants only, not rootView itself.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before btn_do_match_ring is searched for, so its failure stops
      // binding first.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_do_match_ring;
      Button btnDoMatchRing = ViewBindings.findChildViewById(rootView, id);
      if (btnDoMatchRing == null) {
        break missingId;
      }

      id = R.id.dtv_ring_not_exist;
      DrawableTextView dtvRingNotExist = ViewBindings.findChildViewById(rootView, id);
      if (dtvRingNotExist == null) {
        break missingId;
      }

      return new CameraActivityNewuiDoorBellRingBinding((RelativeLayout) rootView,
          binding_actionBarLayout, btnDoMatchRing, dtvRingNotExist);
    }
    // Converts the failing id to package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
