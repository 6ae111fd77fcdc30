/*
 * Holds typed references to the views of the camera_activity_newui_more_motion layout, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by id, wraps the two included sub-layouts in
 * their own binding objects, and passes everything to the private constructor. If any required
 * child is absent, bind throws instead of returning a partly filled object, so every public field
 * of a returned instance is non-null. The root must be a RelativeLayout, since bind casts it to
 * that type.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

public final class CameraActivityNewuiMoreMotionBinding implements ViewBinding {
  /**
   * Root of the bound tree: the exact view bind was given, cast to RelativeLayout, and the value
   * getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aiAllTagsRv;

  /**
   * A binding object for an included sub-layout, not a View; the views inside that include are
   * reached through its own fields.
   */
  @NonNull
  public final CameraMessageCenterAiTagsBinding aiTagsLl;

  @NonNull
  public final Button cameraMessageDeleteConfirm;

  @NonNull
  public final RecyclerView cameraMoreMotionRv;

  @NonNull
  public final TextView classSelectorTv;

  @NonNull
  public final TextView dateSelectorTv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final MessageCenterCalendarView messageCenterCalendarLayout;

  /**
   * Also a nested binding rather than a View, built from the child found under
   * message_center_classify_layout.
   */
  @NonNull
  public final CameraMessageCenterClassTypeBinding messageCenterClassifyLayout;

  @NonNull
  public final SimpleSwipeRefreshLayout messageCenterRefreshLayout;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final FrameLayout titleFl;

  @NonNull
  public final LinearLayout titleItemLl;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvTitleCancel;

  /**
   * Private, so bind is the only path that creates instances; bind has already checked each
   * argument for null, and all fields are final, so the references stay fixed for the object's
   * life.
   */
  private CameraActivityNewuiMoreMotionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aiAllTagsRv, @NonNull CameraMessageCenterAiTagsBinding aiTagsLl,
      @NonNull Button cameraMessageDeleteConfirm, @NonNull RecyclerView cameraMoreMotionRv,
      @NonNull TextView classSelectorTv, @NonNull TextView dateSelectorTv,
      @NonNull TextView emptyTv, @NonNull MessageCenterCalendarView messageCenterCalendarLayout,
      @NonNull CameraMessageCenterClassTypeBinding messageCenterClassifyLayout,
      @NonNull SimpleSwipeRefreshLayout messageCenterRefreshLayout, @NonNull TextView tbTitleView,
      @NonNull FrameLayout titleFl, @NonNull LinearLayout titleItemLl,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvTitleCancel) {
    this.rootView = rootView;
    this.aiAllTagsRv = aiAllTagsRv;
    this.aiTagsLl = aiTagsLl;
    this.cameraMessageDeleteConfirm = cameraMessageDeleteConfirm;
    this.cameraMoreMotionRv = cameraMoreMotionRv;
    this.classSelectorTv = classSelectorTv;
    this.dateSelectorTv = dateSelectorTv;
    this.emptyTv = emptyTv;
    this.messageCenterCalendarLayout = messageCenterCalendarLayout;
    this.messageCenterClassifyLayout = messageCenterClassifyLayout;
    this.messageCenterRefreshLayout = messageCenterRefreshLayout;
    this.tbTitleView = tbTitleView;
    this.titleFl = titleFl;
    this.titleItemLl = titleItemLl;
    this.toolbarTopView = toolbarTopView;
    this.tvTitleCancel = tvTitleCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewuiMoreMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiMoreMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent is used only to build layout
    // params for the root. Attachment happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_newui_more_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiMoreMotionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, so when several views are missing, the one reported is
    // the first in that order. For example, if both empty_tv and tb_title_view are absent, the
    // block exits with id set to R.id.empty_tv.
    missingId: {
      id = R.id.ai_all_tags_rv;
      RecyclerView aiAllTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (aiAllTagsRv == null) {
        break missingId;
      }

      id = R.id.ai_tags_ll;
      View aiTagsLl = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsLl == null) {
        break missingId;
      }
      // The include is found as a plain View, and the nested binding's own bind then fills its
      // fields from that view's subtree.
      CameraMessageCenterAiTagsBinding binding_aiTagsLl = CameraMessageCenterAiTagsBinding.bind(aiTagsLl);

      id = R.id.camera_message_delete_confirm;
      Button cameraMessageDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageDeleteConfirm == null) {
        break missingId;
      }

      id = R.id.camera_more_motion_rv;
      RecyclerView cameraMoreMotionRv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMoreMotionRv == null) {
        break missingId;
      }

      id = R.id.class_selector_tv;
      TextView classSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorTv == null) {
        break missingId;
      }

      id = R.id.date_selector_tv;
      TextView dateSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorTv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.message_center_calendar_layout;
      MessageCenterCalendarView messageCenterCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterCalendarLayout == null) {
        break missingId;
      }

      id = R.id.message_center_classify_layout;
      View messageCenterClassifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterClassifyLayout == null) {
        break missingId;
      }
      CameraMessageCenterClassTypeBinding binding_messageCenterClassifyLayout = CameraMessageCenterClassTypeBinding.bind(messageCenterClassifyLayout);

      id = R.id.message_center_refresh_layout;
      SimpleSwipeRefreshLayout messageCenterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.title_fl;
      FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
      if (titleFl == null) {
        break missingId;
      }

      id = R.id.title_item_ll;
      LinearLayout titleItemLl = ViewBindings.findChildViewById(rootView, id);
      if (titleItemLl == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_title_cancel;
      TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new CameraActivityNewuiMoreMotionBinding((RelativeLayout) rootView, aiAllTagsRv,
          binding_aiTagsLl, cameraMessageDeleteConfirm, cameraMoreMotionRv, classSelectorTv,
          dateSelectorTv, emptyTv, messageCenterCalendarLayout, binding_messageCenterClassifyLayout,
          messageCenterRefreshLayout, tbTitleView, titleFl, titleItemLl, toolbarTopView,
          tvTitleCancel);
    }
    // getResourceName gives the id in package:id/name form, so a missing date_selector_tv yields a
    // message ending in id/date_selector_tv; the exception then propagates to whoever called bind
    // or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
