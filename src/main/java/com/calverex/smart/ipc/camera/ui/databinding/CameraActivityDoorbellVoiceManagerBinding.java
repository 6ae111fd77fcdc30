/*
 * Holds direct references to the views of one screen so callers can reach them without repeated
 * lookups. A caller starts with one of the two inflate methods, or calls bind on an already
 * inflated tree. inflate builds the tree and hands its root to bind. bind finds every required
 * child by ID, stops at the first one absent, and otherwise passes them all to the private
 * constructor. Every field is final and set once, so one binding object always refers to the same
 * view tree.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CameraVoiceWaveView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.RecordProgressView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class CameraActivityDoorbellVoiceManagerBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot; bind fills it by casting the view it was
   * given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the toolbar child rather than the raw view, so that child's own
   * views are reached through this object.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Space ivInRecord;

  @NonNull
  public final RelativeLayout rlNewRecord;

  @NonNull
  public final RelativeLayout rlStartRecord;

  @NonNull
  public final RecordProgressView rpvRecord;

  @NonNull
  public final SwipeMenuRecyclerView rvMain;

  @NonNull
  public final TextView tvNewVoice;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceTip;

  @NonNull
  public final View viewBg;

  @NonNull
  public final CameraVoiceWaveView viewVoiceWav;

  private CameraActivityDoorbellVoiceManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout, @NonNull Button btnRetry,
      @NonNull Space ivInRecord, @NonNull RelativeLayout rlNewRecord,
      @NonNull RelativeLayout rlStartRecord, @NonNull RecordProgressView rpvRecord,
      @NonNull SwipeMenuRecyclerView rvMain, @NonNull TextView tvNewVoice,
      @NonNull TextView tvNoData, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceTip, @NonNull View viewBg,
      @NonNull CameraVoiceWaveView viewVoiceWav) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnRetry = btnRetry;
    this.ivInRecord = ivInRecord;
    this.rlNewRecord = rlNewRecord;
    this.rlStartRecord = rlStartRecord;
    this.rpvRecord = rpvRecord;
    this.rvMain = rvMain;
    this.tvNewVoice = tvNewVoice;
    this.tvNoData = tvNoData;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVoiceTip = tvVoiceTip;
    this.viewBg = viewBg;
    this.viewVoiceWav = viewVoiceWav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add it or set it as content.
   */
  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters for it.
    // Attaching is always false here and done separately below, because an attaching inflate
    // returns the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_voice_manager, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as the tree holds every required ID. The root
   * itself must be a RelativeLayout, or the final cast throws ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. The success
    // path returns from inside the block, so the lines after it run only when a view was not
    // found.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed. For
      // example, if btn_retry is absent, the break at its check leaves id equal to R.id.btn_retry
      // and the message names that resource.
      id = R.id.action_bar_layout;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar view is handed to its own bind right away, and the remaining lookups continue
      // only after that call returns.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_in_record;
      Space ivInRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivInRecord == null) {
        break missingId;
      }

      id = R.id.rl_new_record;
      RelativeLayout rlNewRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlNewRecord == null) {
        break missingId;
      }

      id = R.id.rl_start_record;
      RelativeLayout rlStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlStartRecord == null) {
        break missingId;
      }

      id = R.id.rpv_record;
      RecordProgressView rpvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rpvRecord == null) {
        break missingId;
      }

      id = R.id.rv_main;
      SwipeMenuRecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_new_voice;
      TextView tvNewVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVoice == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      TextView tvVoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_voice_wav;
      CameraVoiceWaveView viewVoiceWav = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceWav == null) {
        break missingId;
      }

      // Every lookup has passed. The cast fixes the binding's root type to the layout's top
      // element.
      return new CameraActivityDoorbellVoiceManagerBinding((RelativeLayout) rootView,
          binding_actionBarLayout, btnRetry, ivInRecord, rlNewRecord, rlStartRecord, rpvRecord,
          rvMain, tvNewVoice, tvNoData, tvTime, tvTitle, tvVoiceTip, viewBg, viewVoiceWav);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no caller is forced to handle it. A layout lacking a required view fails here
    // at bind time instead of at the first use of that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
