/*
 * Binds one list item layout: a RelativeLayout root with thirteen required child views plus one
 * included layout. Both inflate overloads produce the root and pass it to bind, which looks up
 * every child by id in a fixed order and stops at the first one that is absent. On success each
 * public field holds its view. On failure a NullPointerException names the missing resource id.
 * The included audio layout is wrapped in its own CameraItemAudioBinding rather than being stored
 * as a raw view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.adapter.EllipsizeTextView;

public final class CameraNewuiMoreMotionRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraMessageAiTags;

  @NonNull
  public final LinearLayout cameraMessageVideoBg;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final DecryptImageView ivTimeRangeSnapshot;

  @NonNull
  public final ImageView ivVideoStart;

  /**
   * Holds a nested binding built from the view found under R.id.layout_audio, so callers get that
   * binding rather than the included layout's root view.
   */
  @NonNull
  public final CameraItemAudioBinding layoutAudio;

  @NonNull
  public final ConstraintLayout layoutMotionContent;

  @NonNull
  public final LinearLayout llMotionDesc;

  @NonNull
  public final ImageView rvIvOval;

  @NonNull
  public final RelativeLayout rvLvOval;

  @NonNull
  public final EllipsizeTextView tvMsgContent;

  @NonNull
  public final TextView tvTimeRangeEventModel;

  @NonNull
  public final TextView tvTimeRangeOsd;

  @NonNull
  public final TextView tvTimeRangeStartTime;

  /**
   * Only bind calls this, after every lookup has succeeded, so every field is non-null once an
   * instance exists.
   */
  private CameraNewuiMoreMotionRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraMessageAiTags, @NonNull LinearLayout cameraMessageVideoBg,
      @NonNull ImageView ivSelect, @NonNull DecryptImageView ivTimeRangeSnapshot,
      @NonNull ImageView ivVideoStart, @NonNull CameraItemAudioBinding layoutAudio,
      @NonNull ConstraintLayout layoutMotionContent, @NonNull LinearLayout llMotionDesc,
      @NonNull ImageView rvIvOval, @NonNull RelativeLayout rvLvOval,
      @NonNull EllipsizeTextView tvMsgContent, @NonNull TextView tvTimeRangeEventModel,
      @NonNull TextView tvTimeRangeOsd, @NonNull TextView tvTimeRangeStartTime) {
    this.rootView = rootView;
    this.cameraMessageAiTags = cameraMessageAiTags;
    this.cameraMessageVideoBg = cameraMessageVideoBg;
    this.ivSelect = ivSelect;
    this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
    this.ivVideoStart = ivVideoStart;
    this.layoutAudio = layoutAudio;
    this.layoutMotionContent = layoutMotionContent;
    this.llMotionDesc = llMotionDesc;
    this.rvIvOval = rvIvOval;
    this.rvLvOval = rvLvOval;
    this.tvMsgContent = tvMsgContent;
    this.tvTimeRangeEventModel = tvTimeRangeEventModel;
    this.tvTimeRangeOsd = tvTimeRangeOsd;
    this.tvTimeRangeStartTime = tvTimeRangeStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiMoreMotionRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiMoreMotionRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; when a parent is given, it only supplies
    // layout params for the root. Attaching happens in the next step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_newui_more_motion_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiMoreMotionRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Each step
    // assigns id before searching, so after a break id still holds the first view not found,
    // counted in the order listed.
    missingId: {
      id = R.id.camera_message_ai_tags;
      // findChildViewById searches beneath rootView and returns null when the id is absent. The
      // result type comes from the assignment, so a view of another class under that id fails with
      // ClassCastException.
      LinearLayout cameraMessageAiTags = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageAiTags == null) {
        break missingId;
      }

      id = R.id.camera_message_video_bg;
      LinearLayout cameraMessageVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_time_range_snapshot;
      DecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_video_start;
      ImageView ivVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStart == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      View layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run, so if a later view is
      // missing it is discarded along with the partial results.
      CameraItemAudioBinding binding_layoutAudio = CameraItemAudioBinding.bind(layoutAudio);

      id = R.id.layout_motion_content;
      ConstraintLayout layoutMotionContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotionContent == null) {
        break missingId;
      }

      id = R.id.ll_motion_desc;
      LinearLayout llMotionDesc = ViewBindings.findChildViewById(rootView, id);
      if (llMotionDesc == null) {
        break missingId;
      }

      id = R.id.rv_iv_oval;
      ImageView rvIvOval = ViewBindings.findChildViewById(rootView, id);
      if (rvIvOval == null) {
        break missingId;
      }

      id = R.id.rv_lv_oval;
      RelativeLayout rvLvOval = ViewBindings.findChildViewById(rootView, id);
      if (rvLvOval == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      EllipsizeTextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_time_range_event_model;
      TextView tvTimeRangeEventModel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeEventModel == null) {
        break missingId;
      }

      id = R.id.tv_time_range_osd;
      TextView tvTimeRangeOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeOsd == null) {
        break missingId;
      }

      id = R.id.tv_time_range_start_time;
      TextView tvTimeRangeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeStartTime == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a RelativeLayout; any other root class raises
      // ClassCastException here.
      return new CameraNewuiMoreMotionRecycleItemBinding((RelativeLayout) rootView,
          cameraMessageAiTags, cameraMessageVideoBg, ivSelect, ivTimeRangeSnapshot, ivVideoStart,
          binding_layoutAudio, layoutMotionContent, llMotionDesc, rvIvOval, rvLvOval, tvMsgContent,
          tvTimeRangeEventModel, tvTimeRangeOsd, tvTimeRangeStartTime);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its
    // package:type/name form, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
