/*
 * Binds xp_layout_recording_time: a time TextView and a dot ImageView inside a ConstraintLayout
 * root, which is also exposed as recordingTimeLayout. bind looks up the time text, then the dot,
 * throwing with the first missing id's name. Only after both are found does it cast the root for
 * both root fields.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutRecordingTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final ImageView recordingTimeDot;

  @NonNull
  public final ConstraintLayout recordingTimeLayout;

  public XpLayoutRecordingTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordingTime,
      @NonNull ImageView recordingTimeDot,
      @NonNull ConstraintLayout recordingTimeLayout) {
    this.rootView = rootView;
    this.recordingTime = recordingTime;
    this.recordingTimeDot = recordingTimeDot;
    this.recordingTimeLayout = recordingTimeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutRecordingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutRecordingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root; it is attached afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xp_layout_recording_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutRecordingTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order decides the report: if both children are absent, the exception names the time
      // text's id, not the dot's.
      id = R.id.xp_live_player_recoding_time;
      TextView recordingTime = ViewBindings.findChildViewById(rootView, id);
      if (recordingTime == null) {
        break missingId;
      }

      id = R.id.xp_live_player_recoding_time_dot;
      ImageView recordingTimeDot = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeDot == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than searched, since findChildViewById does
      // not match the root's own id; rootView and recordingTimeLayout therefore hold one object.
      ConstraintLayout recordingTimeLayout = (ConstraintLayout) rootView;

      return new XpLayoutRecordingTimeBinding((ConstraintLayout) rootView, recordingTime,
          recordingTimeDot, recordingTimeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
