/*
 * Binds the channel-count selector: three TextViews for the 16-, 4- and 9-channel options inside a
 * LinearLayout root. inflate creates the views and hands them to bind. bind resolves every option
 * before building the binding, so no field is ever null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channel16;

  @NonNull
  public final TextView channel4;

  @NonNull
  public final TextView channel9;

  private CameraMultiChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView channel16,
      @NonNull TextView channel4, @NonNull TextView channel9) {
    this.rootView = rootView;
    this.channel16 = channel16;
    this.channel4 = channel4;
    this.channel9 = channel9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMultiChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMultiChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout parameters. The addView below is the sole
    // attach path, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_multi_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMultiChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow declaration order, 16 then 4 then 9, not numeric order. If both channel_4 and
    // channel_9 are missing, the break happens on channel_4, and that is the name reported.
    missingId: {
      id = R.id.channel_16;
      TextView channel16 = ViewBindings.findChildViewById(rootView, id);
      if (channel16 == null) {
        break missingId;
      }

      id = R.id.channel_4;
      TextView channel4 = ViewBindings.findChildViewById(rootView, id);
      if (channel4 == null) {
        break missingId;
      }

      id = R.id.channel_9;
      TextView channel9 = ViewBindings.findChildViewById(rootView, id);
      if (channel9 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new CameraMultiChannelBinding((LinearLayout) rootView, channel16, channel4, channel9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
