/*
 * Holds typed references to the views of the family_activity_add_member layout so callers need no
 * repeated findViewById lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up every required child by resource id in a fixed order and passes them all
 * to the private constructor. An instance therefore exists only once all twenty-one child views
 * were found; the first id that cannot be found ends bind with a NullPointerException naming that
 * id. All fields are final and set once, so one instance stays tied to one inflated tree.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityAddMemberBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the passed view to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts whatever view type carries the action_bar_layout id
   * without needing a narrower type.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * Each public field is filled by bind from the id with the matching name, such as et_account
   * here, and none is null once the constructor has run.
   */
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etMemberName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPickRoom;

  @NonNull
  public final ImageView ivPickScene;

  @NonNull
  public final ImageView ivSetRoleArrow;

  @NonNull
  public final RelativeLayout rlPickRole;

  @NonNull
  public final RelativeLayout rlPickRoom;

  @NonNull
  public final RelativeLayout rlPickScene;

  @NonNull
  public final TextView tvAccountTip;

  @NonNull
  public final TextView tvAddfamilySetRole;

  @NonNull
  public final TextView tvAddfamilySetRoleTip;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCountryNameTip;

  @NonNull
  public final TextView tvMemberNameTip;

  @NonNull
  public final TextView tvMemberRoleTips;

  @NonNull
  public final TextView tvPickRoom;

  @NonNull
  public final TextView tvPickRoomTip;

  @NonNull
  public final TextView tvPickScene;

  @NonNull
  public final TextView tvPickSceneTip;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references and checks nothing itself.
   */
  private FamilyActivityAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull EditText etAccount, @NonNull EditText etMemberName,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPickRoom, @NonNull ImageView ivPickScene,
      @NonNull ImageView ivSetRoleArrow, @NonNull RelativeLayout rlPickRole,
      @NonNull RelativeLayout rlPickRoom, @NonNull RelativeLayout rlPickScene,
      @NonNull TextView tvAccountTip, @NonNull TextView tvAddfamilySetRole,
      @NonNull TextView tvAddfamilySetRoleTip, @NonNull TextView tvCountryName,
      @NonNull TextView tvCountryNameTip, @NonNull TextView tvMemberNameTip,
      @NonNull TextView tvMemberRoleTips, @NonNull TextView tvPickRoom,
      @NonNull TextView tvPickRoomTip, @NonNull TextView tvPickScene,
      @NonNull TextView tvPickSceneTip) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etAccount = etAccount;
    this.etMemberName = etMemberName;
    this.ivArrow = ivArrow;
    this.ivPickRoom = ivPickRoom;
    this.ivPickScene = ivPickScene;
    this.ivSetRoleArrow = ivSetRoleArrow;
    this.rlPickRole = rlPickRole;
    this.rlPickRoom = rlPickRoom;
    this.rlPickScene = rlPickScene;
    this.tvAccountTip = tvAccountTip;
    this.tvAddfamilySetRole = tvAddfamilySetRole;
    this.tvAddfamilySetRoleTip = tvAddfamilySetRoleTip;
    this.tvCountryName = tvCountryName;
    this.tvCountryNameTip = tvCountryNameTip;
    this.tvMemberNameTip = tvMemberNameTip;
    this.tvMemberRoleTips = tvMemberRoleTips;
    this.tvPickRoom = tvPickRoom;
    this.tvPickRoomTip = tvPickRoomTip;
    this.tvPickScene = tvPickScene;
    this.tvPickSceneTip = tvPickSceneTip;
  }

  /**
   * Returns the exact root view that was passed to bind, narrowed to LinearLayout through the
   * covariant return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with it true would return the
    // parent rather than the layout root; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.family_activity_add_member, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below instead of reaching
    // the return, and id then holds the resource id of the lookup that failed.
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the view that was
      // missing.
      id = R.id.action_bar_layout;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_member_name;
      EditText etMemberName = ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pick_room;
      ImageView ivPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivPickRoom == null) {
        break missingId;
      }

      id = R.id.iv_pick_scene;
      ImageView ivPickScene = ViewBindings.findChildViewById(rootView, id);
      if (ivPickScene == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so if iv_setRole_arrow and a later id are both absent,
      // only iv_setRole_arrow is reported.
      id = R.id.iv_setRole_arrow;
      ImageView ivSetRoleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSetRoleArrow == null) {
        break missingId;
      }

      id = R.id.rl_pick_role;
      RelativeLayout rlPickRole = ViewBindings.findChildViewById(rootView, id);
      if (rlPickRole == null) {
        break missingId;
      }

      id = R.id.rl_pick_room;
      RelativeLayout rlPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (rlPickRoom == null) {
        break missingId;
      }

      id = R.id.rl_pick_scene;
      RelativeLayout rlPickScene = ViewBindings.findChildViewById(rootView, id);
      if (rlPickScene == null) {
        break missingId;
      }

      id = R.id.tv_account_tip;
      TextView tvAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTip == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole;
      TextView tvAddfamilySetRole = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRole == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole_tip;
      TextView tvAddfamilySetRoleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRoleTip == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_country_name_tip;
      TextView tvCountryNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_name_tip;
      TextView tvMemberNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_role_tips;
      TextView tvMemberRoleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRoleTips == null) {
        break missingId;
      }

      id = R.id.tv_pick_room;
      TextView tvPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoom == null) {
        break missingId;
      }

      id = R.id.tv_pick_room_tip;
      TextView tvPickRoomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoomTip == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene;
      TextView tvPickScene = ViewBindings.findChildViewById(rootView, id);
      if (tvPickScene == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene_tip;
      TextView tvPickSceneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickSceneTip == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FamilyActivityAddMemberBinding((LinearLayout) rootView, actionBarLayout, etAccount,
          etMemberName, ivArrow, ivPickRoom, ivPickScene, ivSetRoleArrow, rlPickRole, rlPickRoom,
          rlPickScene, tvAccountTip, tvAddfamilySetRole, tvAddfamilySetRoleTip, tvCountryName,
          tvCountryNameTip, tvMemberNameTip, tvMemberRoleTips, tvPickRoom, tvPickRoomTip,
          tvPickScene, tvPickSceneTip);
    }
    // Turns the int id into its full resource name, so a missing et_account is reported by
    // package, type and entry name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at bind time, before any field could
    // hold a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
