/*
 * Binds a voice type layout whose FrameLayout root holds a single ImageView. Both inflate
 * overloads funnel into bind, which is also the entry point for a view inflated elsewhere. bind
 * finds the icon by id; if it is absent it throws a NullPointerException naming that id, otherwise
 * it wraps the root and icon in a new instance.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorVoiceTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView voiceTypeIcon;

  private CameraDoorVoiceTypeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView voiceTypeIcon) {
    this.rootView = rootView;
    this.voiceTypeIcon = voiceTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorVoiceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent, and it stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorVoiceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_door_voice_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorVoiceTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.voice_type_icon;
      ImageView voiceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceTypeIcon == null) {
        break missingId;
      }

      return new CameraDoorVoiceTypeLayoutBinding((FrameLayout) rootView, voiceTypeIcon);
    }
    // This is reached only through the break, so id is always R.id.voice_type_icon, the single
    // view this layout requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
