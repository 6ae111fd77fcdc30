package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

/**
 * Binding for the centre control overlay of the player, which holds six required children.
 */
public final class YrXplayerLayoutCenterControlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyQuestion;

  /**
   * The field names expired_4gText and whithoutRecordText are kept exactly as they are, because
   * callers refer to these names.
   */
  @NonNull
  public final TextView expired_4gText;

  @NonNull
  public final TextView offlineText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView sleepSwitchText;

  @NonNull
  public final TextView whithoutRecordText;

  public YrXplayerLayoutCenterControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyQuestion, @NonNull TextView expired_4gText,
      @NonNull TextView offlineText, @NonNull TextView playText,
      @NonNull TextView sleepSwitchText, @NonNull TextView whithoutRecordText) {
    this.rootView = rootView;
    this.emptyQuestion = emptyQuestion;
    this.expired_4gText = expired_4gText;
    this.offlineText = offlineText;
    this.playText = playText;
    this.sleepSwitchText = sleepSwitchText;
    this.whithoutRecordText = whithoutRecordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutCenterControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutCenterControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind always receives the layout root. Attaching
    // happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_center_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutCenterControlViewBinding bind(@NonNull View rootView) {
    int id;
    // The six children are checked in declaration order. Only the first missing one is reported,
    // so a layout missing several IDs shows one error at a time.
    missingId: {
      id = R.id.yr_xplayer_live_msg_empty_question;
      LinearLayout emptyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (emptyQuestion == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_4g_expired;
      TextView expired_4gText = ViewBindings.findChildViewById(rootView, id);
      if (expired_4gText == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_offline;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_play;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_sleep_switch;
      TextView sleepSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (sleepSwitchText == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_no_record_valid;
      TextView whithoutRecordText = ViewBindings.findChildViewById(rootView, id);
      if (whithoutRecordText == null) {
        break missingId;
      }

      return new YrXplayerLayoutCenterControlViewBinding((ConstraintLayout) rootView, emptyQuestion,
          expired_4gText, offlineText, playText, sleepSwitchText, whithoutRecordText);
    }
    // getResourceName turns the numeric ID into its resource name for the message, for example a
    // name ending in yr_xplayer_no_record_valid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
