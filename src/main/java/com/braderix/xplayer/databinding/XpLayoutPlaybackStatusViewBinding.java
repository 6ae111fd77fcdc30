/*
 * Gives typed access to the views of xp_layout_playback_status_view: an image view, a text view
 * and the LinearLayout root itself. Both inflate overloads end in bind, which finds the two
 * children by id and fails on the first absent one with that id's resource name.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutPlaybackStatusViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Parameter order differs from field order, with containerLayout last, so callers pass root,
   * image, text, then container.
   */
  public XpLayoutPlaybackStatusViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStatus, @NonNull TextView tvStatus,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_playback_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlaybackStatusViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // containerLayout comes from casting the root, not from an id lookup, because
      // findChildViewById only searches beneath the root; rootView and containerLayout end up as
      // the same object.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new XpLayoutPlaybackStatusViewBinding((LinearLayout) rootView, ivStatus, tvStatus,
          containerLayout);
    }
    // Example: with iv_status found and tv_status absent, id holds R.id.tv_status and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
