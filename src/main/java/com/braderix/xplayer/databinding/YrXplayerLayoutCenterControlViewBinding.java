/*
 * Binds a layout with a ConstraintLayout root that holds one LinearLayout and five TextViews, each
 * reached by a resource id. bind checks the six ids in the order the constructor takes them. It
 * stops at the first id not found and throws with that id's resource name. Both inflate methods
 * end in bind, so every binding they return has all six references set. The fields are final and
 * public, so callers read the views directly and cannot swap them after binding.
 */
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

public final class YrXplayerLayoutCenterControlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout yrXplayerLiveMsgEmptyQuestion;

  /**
   * The field names yrXplayerLivePlayer4gExpired and yrXplayerNoRecordValid are kept exactly as they are, because
   * callers refer to these names.
   */
  @NonNull
  public final TextView yrXplayerLivePlayer4gExpired;

  @NonNull
  public final TextView yrXplayerLivePlayerOffline;

  @NonNull
  public final TextView yrXplayerLivePlayerPlay;

  @NonNull
  public final TextView yrXplayerLivePlayerSleepSwitch;

  @NonNull
  public final TextView yrXplayerNoRecordValid;

  /**
   * Arguments follow field order. Five of them share the TextView type, so swapping two would
   * still compile but point fields at the wrong views.
   */
  public YrXplayerLayoutCenterControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout yrXplayerLiveMsgEmptyQuestion, @NonNull TextView yrXplayerLivePlayer4gExpired,
      @NonNull TextView yrXplayerLivePlayerOffline, @NonNull TextView yrXplayerLivePlayerPlay,
      @NonNull TextView yrXplayerLivePlayerSleepSwitch, @NonNull TextView yrXplayerNoRecordValid) {
    this.rootView = rootView;
    this.yrXplayerLiveMsgEmptyQuestion = yrXplayerLiveMsgEmptyQuestion;
    this.yrXplayerLivePlayer4gExpired = yrXplayerLivePlayer4gExpired;
    this.yrXplayerLivePlayerOffline = yrXplayerLivePlayerOffline;
    this.yrXplayerLivePlayerPlay = yrXplayerLivePlayerPlay;
    this.yrXplayerLivePlayerSleepSwitch = yrXplayerLivePlayerSleepSwitch;
    this.yrXplayerNoRecordValid = yrXplayerNoRecordValid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root in the layout file have
   * no parent to be generated against until the root is added somewhere.
   */
  @NonNull
  public static YrXplayerLayoutCenterControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true. In that
   * case parent must be non-null, or addView throws.
   */
  @NonNull
  public static YrXplayerLayoutCenterControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_layout_center_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutCenterControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if yr_xplayer_live_player_offline is missing, the first two lookups have succeeded,
    // id holds that id when the block is left, and the message ends with its resource name.
    missingId: {
      id = R.id.yr_xplayer_live_msg_empty_question;
      LinearLayout yrXplayerLiveMsgEmptyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerLiveMsgEmptyQuestion == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_4g_expired;
      // findChildViewById returns whatever type the assignment asks for. If the view with this id
      // is not a TextView, a ClassCastException is thrown here instead of the missing-view error.
      TextView yrXplayerLivePlayer4gExpired = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerLivePlayer4gExpired == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_offline;
      TextView yrXplayerLivePlayerOffline = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerLivePlayerOffline == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_play;
      TextView yrXplayerLivePlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerLivePlayerPlay == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_live_player_sleep_switch;
      TextView yrXplayerLivePlayerSleepSwitch = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerLivePlayerSleepSwitch == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_no_record_valid;
      TextView yrXplayerNoRecordValid = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerNoRecordValid == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so no field is ever null. The root
      // cast happens last, after every lookup.
      return new YrXplayerLayoutCenterControlViewBinding((ConstraintLayout) rootView, yrXplayerLiveMsgEmptyQuestion,
          yrXplayerLivePlayer4gExpired, yrXplayerLivePlayerOffline, yrXplayerLivePlayerPlay, yrXplayerLivePlayerSleepSwitch, yrXplayerNoRecordValid);
    }
    // getResourceName gives the full resource name of the id that failed, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
