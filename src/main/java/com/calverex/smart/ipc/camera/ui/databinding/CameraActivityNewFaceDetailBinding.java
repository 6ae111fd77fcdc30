/*
 * Binds the views of the camera_activity_new_face_detail layout, whose root must be a
 * LinearLayout, to eight typed final fields. inflate creates the hierarchy and passes its root to
 * bind. bind checks each required id in a fixed sequence and throws for the first one it cannot
 * find, so the constructor only ever receives a complete set of views.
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
import com.calverex.smart.ipc.recognition.widget.AdaptiveDecryptImageView;

/**
 * <p>A view binding for the {@code camera_activity_new_face_detail} layout file, providing direct access
 * to its UI components without the boilerplate of
 * {@link Activity#findViewById(int)}.</p>
 *
 * @see CameraActivityNewFaceDetailBinding#inflate(LayoutInflater)
 * @see CameraActivityNewFaceDetailBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see CameraActivityNewFaceDetailBinding#bind(View)
 * @see ViewBinding
 */
public final class CameraActivityNewFaceDetailBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout only after the eight lookups, so a root of any other type
   * throws ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight views have already been null-checked by bind, the only caller of this private
   * constructor.
   */
  private CameraActivityNewFaceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AdaptiveDecryptImageView divFace,
      @NonNull RelativeLayout serviceNameRl, @NonNull RelativeLayout serviceStatueRl,
      @NonNull RelativeLayout serviceValidRl, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFaceName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.divFace = divFace;
    this.serviceNameRl = serviceNameRl;
    this.serviceStatueRl = serviceStatueRl;
    this.serviceValidRl = serviceValidRl;
    this.tvDeviceName = tvDeviceName;
    this.tvFaceName = tvFaceName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Kept as a plain View, so any type-specific call on it needs a cast by the caller.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AdaptiveDecryptImageView divFace;

  @NonNull
  public final RelativeLayout serviceNameRl;

  @NonNull
  public final RelativeLayout serviceStatueRl;

  @NonNull
  public final RelativeLayout serviceValidRl;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public static CameraActivityNewFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root element's layout_ attributes produce
    // no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself. parent, if non-null, only
    // provides LayoutParams, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.camera_activity_new_face_detail, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a failed bind leaves root added to parent.
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each assignment to id comes before its lookup, so whichever check breaks out leaves id
    // naming the first absent view. If div_face and tv_time were both missing, only div_face would
    // be reported, since it is checked earlier.
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById looks only among rootView's descendants, so the root's own id can never
      // satisfy a lookup.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.div_face;
      AdaptiveDecryptImageView divFace = ViewBindings.findChildViewById(rootView, id);
      if (divFace == null) {
        break missingId;
      }

      id = R.id.service_name_rl;
      RelativeLayout serviceNameRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameRl == null) {
        break missingId;
      }

      id = R.id.service_statue_rl;
      RelativeLayout serviceStatueRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatueRl == null) {
        break missingId;
      }

      id = R.id.service_valid_rl;
      RelativeLayout serviceValidRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceValidRl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The constructor runs only if no check broke out.
      return new CameraActivityNewFaceDetailBinding((LinearLayout) rootView, actionBarLayout,
          divFace, serviceNameRl, serviceStatueRl, serviceValidRl, tvDeviceName, tvFaceName,
          tvTime);
    }
    // getResourceName gives the package:id/name form of the id, which is appended to the message,
    // for example one ending in id/div_face.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
