/*
 * Binds the other-calling sub-layout: bind finds its two ImageViews and two TextViews by ID under
 * a RelativeLayout root and keeps them in final fields, while inflate first builds that view tree
 * from the layout resource. The direct-calling binding also uses it, passing its bind the view
 * found under doorbell_other.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellDirectOtherCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgOtherSpeakerAccept;

  @NonNull
  public final ImageView imgOtherSpeakerReject;

  @NonNull
  public final TextView otherCallSubTitle;

  @NonNull
  public final TextView otherCallTitle;

  /**
   * Only bind calls this, after checking every view against null, so all four fields are non-null.
   */
  private CameraActivityDoorbellDirectOtherCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOtherSpeakerAccept, @NonNull ImageView imgOtherSpeakerReject,
      @NonNull TextView otherCallSubTitle, @NonNull TextView otherCallTitle) {
    this.rootView = rootView;
    this.imgOtherSpeakerAccept = imgOtherSpeakerAccept;
    this.imgOtherSpeakerReject = imgOtherSpeakerReject;
    this.otherCallSubTitle = otherCallSubTitle;
    this.otherCallTitle = otherCallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellDirectOtherCallingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellDirectOtherCallingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so bind always gets the layout root and never parent;
    // parent must be non-null when attachToParent is true, since it is dereferenced below.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_direct_other_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called for doorbell_other, a failure here propagates out of the outer bind before that
   * bind checks its later IDs.
   */
  @NonNull
  public static CameraActivityDoorbellDirectOtherCallingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_other_speaker_accept;
      ImageView imgOtherSpeakerAccept = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherSpeakerAccept == null) {
        break missingId;
      }

      id = R.id.img_other_speaker_reject;
      ImageView imgOtherSpeakerReject = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherSpeakerReject == null) {
        break missingId;
      }

      id = R.id.other_call_sub_title;
      TextView otherCallSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherCallSubTitle == null) {
        break missingId;
      }

      id = R.id.other_call_title;
      TextView otherCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherCallTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though all four children were found.
      return new CameraActivityDoorbellDirectOtherCallingBinding((RelativeLayout) rootView,
          imgOtherSpeakerAccept, imgOtherSpeakerReject, otherCallSubTitle, otherCallTitle);
    }
    // id holds the first ID whose lookup returned null, e.g. R.id.other_call_sub_title if only
    // that view is absent, so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
