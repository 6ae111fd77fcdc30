/*
 * Binds the views of a RelativeLayout-rooted screen with fifteen required children. These include
 * a CardView, a RecyclerView, a SwitchButton, several text views and layout containers, and a
 * toolbar child. inflate creates the tree and passes its root to bind. bind finds each child by ID
 * in a fixed order and throws on the first one absent, or else hands all of them to the private
 * constructor. Because only bind can construct it, every reference held by the object is non-null
 * and fixed for its life.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraActivityFaceRecogntionBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind; getRoot is its only reader.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View: bind looks it up but wraps it in no nested binding.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvMerge;

  @NonNull
  public final RelativeLayout faceRecognitionRecord;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final RecyclerView recordFaceList;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final SwitchButton sbOpenFaceDetect;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditFace;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final RelativeLayout valueAddedService;

  @NonNull
  public final TextView valueAddedServiceState;

  /**
   * Private, so instances exist only through bind, after all fifteen lookups succeeded.
   */
  private CameraActivityFaceRecogntionBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvMerge,
      @NonNull RelativeLayout faceRecognitionRecord, @NonNull FrameLayout flToolbar,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout menuListLayout,
      @NonNull RecyclerView recordFaceList, @NonNull RelativeLayout rlEdit,
      @NonNull SwitchButton sbOpenFaceDetect, @NonNull TextView tvDelete,
      @NonNull TextView tvEditFace, @NonNull TextView tvNoRecord, @NonNull TextView tvTips,
      @NonNull RelativeLayout valueAddedService, @NonNull TextView valueAddedServiceState) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvMerge = cvMerge;
    this.faceRecognitionRecord = faceRecognitionRecord;
    this.flToolbar = flToolbar;
    this.llTop = llTop;
    this.menuListLayout = menuListLayout;
    this.recordFaceList = recordFaceList;
    this.rlEdit = rlEdit;
    this.sbOpenFaceDetect = sbOpenFaceDetect;
    this.tvDelete = tvDelete;
    this.tvEditFace = tvEditFace;
    this.tvNoRecord = tvNoRecord;
    this.tvTips = tvTips;
    this.valueAddedService = valueAddedService;
    this.valueAddedServiceState = valueAddedServiceState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout bind received, which is the layout root, not any parent it was
    // added to.
    return rootView;
  }

  @NonNull
  public static CameraActivityFaceRecogntionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityFaceRecogntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is always false, so the inflater
    // returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.camera_activity_face_recogntion, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any tree holding all fifteen IDs with a RelativeLayout at the root; another root
   * type throws ClassCastException at the cast after all lookups pass.
   */
  @NonNull
  public static CameraActivityFaceRecogntionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break from any lookup leaves the block at once, skipping the return and reaching the
    // throw. The lookups do not depend on each other, so their order only decides which absent ID
    // gets reported when several are absent.
    missingId: {
      // id is updated before each lookup so that it names the failing view after a break.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_merge;
      CardView cvMerge = ViewBindings.findChildViewById(rootView, id);
      if (cvMerge == null) {
        break missingId;
      }

      id = R.id.face_recognition_record;
      RelativeLayout faceRecognitionRecord = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognitionRecord == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      // If record_face_list is absent, the six lookups before it have passed, and the break here
      // leaves id equal to R.id.record_face_list for the message.
      id = R.id.record_face_list;
      RecyclerView recordFaceList = ViewBindings.findChildViewById(rootView, id);
      if (recordFaceList == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      // The type is taken from the declared variable, so the view under this ID is expected to be
      // a SwitchButton.
      id = R.id.sb_open_face_detect;
      SwitchButton sbOpenFaceDetect = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenFaceDetect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit_face;
      TextView tvEditFace = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFace == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.value_added_service;
      RelativeLayout valueAddedService = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedService == null) {
        break missingId;
      }

      id = R.id.value_added_service_state;
      TextView valueAddedServiceState = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedServiceState == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found.
      return new CameraActivityFaceRecogntionBinding((RelativeLayout) rootView, actionBarLayout,
          cvMerge, faceRecognitionRecord, flToolbar, llTop, menuListLayout, recordFaceList, rlEdit,
          sbOpenFaceDetect, tvDelete, tvEditFace, tvNoRecord, tvTips, valueAddedService,
          valueAddedServiceState);
    }
    // Turns id into its full resource name so the message shows which ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception: a layout without a required view fails at bind time, not at the view's
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
