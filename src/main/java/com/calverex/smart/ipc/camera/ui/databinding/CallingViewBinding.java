/*
 * Binds the single TextView camera_tv_speaking of a layout with a LinearLayout root, failing in
 * bind if that id is not found.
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

public final class CallingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraTvSpeaking;

  private CallingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraTvSpeaking) {
    this.rootView = rootView;
    this.cameraTvSpeaking = cameraTvSpeaking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the LinearLayout itself, which bind needs. Attaching is
    // done by hand with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.calling_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With only one id to check, a failure always reports camera_tv_speaking.
    missingId: {
      id = R.id.camera_tv_speaking;
      TextView cameraTvSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvSpeaking == null) {
        break missingId;
      }

      // Cast to LinearLayout once the text view is found. Any other root type throws
      // ClassCastException.
      return new CallingViewBinding((LinearLayout) rootView, cameraTvSpeaking);
    }
    // Converts the missing id to its resource name for the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
