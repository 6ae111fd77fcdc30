/*
 * Binds the room settings layout, exposing twenty-three children as non-null typed fields: rows,
 * labels, arrows, a switch, a guideline and the toolbar. inflate builds the view tree from the
 * layout resource and hands the root to bind, and bind can also wrap a root inflated elsewhere.
 * bind resolves each child under the root in a fixed order and throws on the first one missing, so
 * a constructed binding has every field set. No public field refers to the root; the LinearLayout
 * root is reachable only through getRoot.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomSettingBinding implements ViewBinding {
  /**
   * The layout root, handed out by getRoot and held apart from the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView: the view with id aivRoomTag must be a TextView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView aivRoomTag;

  /**
   * A ConstraintLayout Guideline is a zero-size helper view; it is bound like the others and must
   * exist for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineDeviceStyle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivArrowFamilyName;

  @NonNull
  public final ImageView ivArrowRoomtagRoomSet;

  /**
   * Typed as ConstraintLayout, unlike the other update rows, which are LinearLayouts. Changing its
   * element type in the layout means changing this field and its lookup in bind together.
   */
  @NonNull
  public final ConstraintLayout llUpdateDeviceListStyle;

  @NonNull
  public final LinearLayout llUpdateRoomDev;

  @NonNull
  public final LinearLayout llUpdateRoomName;

  @NonNull
  public final LinearLayout llUpdateRoomScene;

  @NonNull
  public final LinearLayout llUpdateTag;

  @NonNull
  public final LinearLayout llUpdateVideoBinddev;

  @NonNull
  public final LinearLayout llUpdateVideoSwitch;

  /**
   * Typed as SwitchButton, so its own methods are reachable without a cast.
   */
  @NonNull
  public final SwitchButton sbVideo;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvRemoveRoom;

  @NonNull
  public final TextView tvRoomDevNums;

  @NonNull
  public final TextView tvRoomDeviceListStyle;

  @NonNull
  public final TextView tvRoomDeviceStyle;

  @NonNull
  public final TextView tvRoomDeviceStyleHint;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomSceneNums;

  @NonNull
  public final TextView tvRoomVideoNums;

  @NonNull
  public final TextView tvRoomtagName;

  /**
   * Private; bind is the sole caller and passes views already checked for null, in the same order
   * as the fields.
   */
  private FragmentRoomSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView aivRoomTag,
      @NonNull Guideline guidelineDeviceStyle, @NonNull ImageView imageView,
      @NonNull ImageView ivArrowFamilyName, @NonNull ImageView ivArrowRoomtagRoomSet,
      @NonNull ConstraintLayout llUpdateDeviceListStyle, @NonNull LinearLayout llUpdateRoomDev,
      @NonNull LinearLayout llUpdateRoomName, @NonNull LinearLayout llUpdateRoomScene,
      @NonNull LinearLayout llUpdateTag, @NonNull LinearLayout llUpdateVideoBinddev,
      @NonNull LinearLayout llUpdateVideoSwitch, @NonNull SwitchButton sbVideo,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvRemoveRoom,
      @NonNull TextView tvRoomDevNums, @NonNull TextView tvRoomDeviceListStyle,
      @NonNull TextView tvRoomDeviceStyle, @NonNull TextView tvRoomDeviceStyleHint,
      @NonNull TextView tvRoomName, @NonNull TextView tvRoomSceneNums,
      @NonNull TextView tvRoomVideoNums, @NonNull TextView tvRoomtagName) {
    this.rootView = rootView;
    this.aivRoomTag = aivRoomTag;
    this.guidelineDeviceStyle = guidelineDeviceStyle;
    this.imageView = imageView;
    this.ivArrowFamilyName = ivArrowFamilyName;
    this.ivArrowRoomtagRoomSet = ivArrowRoomtagRoomSet;
    this.llUpdateDeviceListStyle = llUpdateDeviceListStyle;
    this.llUpdateRoomDev = llUpdateRoomDev;
    this.llUpdateRoomName = llUpdateRoomName;
    this.llUpdateRoomScene = llUpdateRoomScene;
    this.llUpdateTag = llUpdateTag;
    this.llUpdateVideoBinddev = llUpdateVideoBinddev;
    this.llUpdateVideoSwitch = llUpdateVideoSwitch;
    this.sbVideo = sbVideo;
    this.toolbar = toolbar;
    this.tvRemoveRoom = tvRemoveRoom;
    this.tvRoomDevNums = tvRoomDevNums;
    this.tvRoomDeviceListStyle = tvRoomDeviceListStyle;
    this.tvRoomDeviceStyle = tvRoomDeviceStyle;
    this.tvRoomDeviceStyleHint = tvRoomDeviceStyleHint;
    this.tvRoomName = tvRoomName;
    this.tvRoomSceneNums = tvRoomSceneNums;
    this.tvRoomVideoNums = tvRoomVideoNums;
    this.tvRoomtagName = tvRoomtagName;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets default layout params and is not attached.
   */
  @NonNull
  public static FragmentRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root, so the returned view is the layout root that bind needs.
   * When attachToParent is true, the root is added to parent afterwards, which needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added just above stays in parent.
    return bind(root);
  }

  /**
   * Looks up all twenty-three children under rootView. Each result is cast to its field type on
   * assignment, so a view of another class under the right id throws ClassCastException rather
   * than being reported as missing.
   */
  @NonNull
  public static FragmentRoomSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Every lookup writes its id before searching, so on a break id holds the first view not
    // found, and later ids are never checked.
    missingId: {
      // The search runs through rootView's children and their descendants, so an id set on the
      // root itself would not be found here.
      id = R.id.aivRoomTag;
      TextView aivRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (aivRoomTag == null) {
        break missingId;
      }

      id = R.id.guideline_device_style;
      Guideline guidelineDeviceStyle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDeviceStyle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_arrow_family_name;
      ImageView ivArrowFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowFamilyName == null) {
        break missingId;
      }

      id = R.id.iv_arrow_roomtag_room_set;
      ImageView ivArrowRoomtagRoomSet = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRoomtagRoomSet == null) {
        break missingId;
      }

      id = R.id.ll_update_device_list_style;
      ConstraintLayout llUpdateDeviceListStyle = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateDeviceListStyle == null) {
        break missingId;
      }

      id = R.id.ll_update_room_dev;
      LinearLayout llUpdateRoomDev = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateRoomDev == null) {
        break missingId;
      }

      id = R.id.ll_update_room_name;
      LinearLayout llUpdateRoomName = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateRoomName == null) {
        break missingId;
      }

      id = R.id.ll_update_room_scene;
      LinearLayout llUpdateRoomScene = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateRoomScene == null) {
        break missingId;
      }

      id = R.id.ll_update_tag;
      LinearLayout llUpdateTag = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateTag == null) {
        break missingId;
      }

      id = R.id.ll_update_video_binddev;
      LinearLayout llUpdateVideoBinddev = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateVideoBinddev == null) {
        break missingId;
      }

      id = R.id.ll_update_video_switch;
      LinearLayout llUpdateVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateVideoSwitch == null) {
        break missingId;
      }

      id = R.id.sb_video;
      SwitchButton sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      // The order of lookups only decides which id is reported when several views are missing;
      // moving this one does not change a successful bind.
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRemoveRoom;
      TextView tvRemoveRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveRoom == null) {
        break missingId;
      }

      id = R.id.tv_room_dev_nums;
      TextView tvRoomDevNums = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomDevNums == null) {
        break missingId;
      }

      id = R.id.tv_room_device_list_style;
      TextView tvRoomDeviceListStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomDeviceListStyle == null) {
        break missingId;
      }

      id = R.id.tv_room_device_style;
      TextView tvRoomDeviceStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomDeviceStyle == null) {
        break missingId;
      }

      id = R.id.tv_room_device_style_hint;
      TextView tvRoomDeviceStyleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomDeviceStyleHint == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_scene_nums;
      TextView tvRoomSceneNums = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSceneNums == null) {
        break missingId;
      }

      id = R.id.tv_room_video_nums;
      TextView tvRoomVideoNums = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomVideoNums == null) {
        break missingId;
      }

      id = R.id.tv_roomtag_name;
      TextView tvRoomtagName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomtagName == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view. The root is cast to
      // LinearLayout here, so a root of another type fails at this point.
      return new FragmentRoomSettingBinding((LinearLayout) rootView, aivRoomTag, guidelineDeviceStyle,
          imageView, ivArrowFamilyName, ivArrowRoomtagRoomSet, llUpdateDeviceListStyle,
          llUpdateRoomDev, llUpdateRoomName, llUpdateRoomScene, llUpdateTag, llUpdateVideoBinddev,
          llUpdateVideoSwitch, sbVideo, toolbar, tvRemoveRoom, tvRoomDevNums, tvRoomDeviceListStyle,
          tvRoomDeviceStyle, tvRoomDeviceStyleHint, tvRoomName, tvRoomSceneNums, tvRoomVideoNums,
          tvRoomtagName);
    }
    // Maps the recorded id to its package:id/entry name; for example, a layout without sb_video
    // yields a message ending in id/sb_video.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with that name instead of returning null, so no binding ever
    // holds an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
