/*
 * Binds a voice reply window, a RelativeLayout root containing a background View, a content
 * LinearLayout, a RecyclerView and a cancel TextView. The constructor is private, so the static
 * inflate overloads and bind are the only ways to get an instance. bind requires all four children
 * and stops at the first missing one, throwing with that child's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorbellVoiceReplyWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View viewBg;

  private CameraDoorbellVoiceReplyWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvMain, @NonNull TextView tvCancel,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvMain = rvMain;
    this.tvCancel = tvCancel;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorbellVoiceReplyWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorbellVoiceReplyWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false is what lets the addView below run. If the root were
    // inflated already attached, it would have a parent and that addView would throw.
    View root = inflater.inflate(R.layout.camera_doorbell_voice_reply_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorbellVoiceReplyWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_main;
      // The generic result of findChildViewById is cast to RecyclerView on assignment. A different
      // widget type under rv_main therefore throws ClassCastException instead of breaking out.
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // viewBg is kept as a plain View, so any widget type works under view_bg. It is the last
      // required child, so if it alone is missing the message names view_bg.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new CameraDoorbellVoiceReplyWindowBinding((RelativeLayout) rootView, llContent, rvMain,
          tvCancel, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
