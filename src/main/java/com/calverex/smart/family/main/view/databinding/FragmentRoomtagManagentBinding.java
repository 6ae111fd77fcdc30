/*
 * Holds typed references to the ten child views of the room tag management layout: name and
 * room-count texts, two rows with arrow icons, two further texts, a remove text and a toolbar.
 * inflate builds the layout and passes its root to bind. bind checks each of the ten IDs in turn
 * and constructs the binding only when every one resolves. The fields are final and public, so
 * callers read them directly and reach the whole tree through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomtagManagentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aivRoom;

  @NonNull
  public final TextView aivRoomTag;

  /**
   * Looked up under R.id.iv_arrow_family_name; several field names are camel-cased forms of
   * underscore IDs, so a search for the field name will not find its ID in the layout.
   */
  @NonNull
  public final ImageView ivArrowFamilyName;

  @NonNull
  public final ImageView ivArrowRoomtagRoomSet;

  @NonNull
  public final LinearLayout llUpdateRoomName;

  @NonNull
  public final LinearLayout llUpdateTagRoom;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvRemoveTag;

  @NonNull
  public final TextView tvRoomtagName;

  @NonNull
  public final TextView tvRoomtagRoomsum;

  private FragmentRoomtagManagentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aivRoom, @NonNull TextView aivRoomTag, @NonNull ImageView ivArrowFamilyName,
      @NonNull ImageView ivArrowRoomtagRoomSet, @NonNull LinearLayout llUpdateRoomName,
      @NonNull LinearLayout llUpdateTagRoom, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvRemoveTag, @NonNull TextView tvRoomtagName,
      @NonNull TextView tvRoomtagRoomsum) {
    this.rootView = rootView;
    this.aivRoom = aivRoom;
    this.aivRoomTag = aivRoomTag;
    this.ivArrowFamilyName = ivArrowFamilyName;
    this.ivArrowRoomtagRoomSet = ivArrowRoomtagRoomSet;
    this.llUpdateRoomName = llUpdateRoomName;
    this.llUpdateTagRoom = llUpdateTagRoom;
    this.toolbar = toolbar;
    this.tvRemoveTag = tvRemoveTag;
    this.tvRoomtagName = tvRoomtagName;
    this.tvRoomtagRoomsum = tvRoomtagRoomsum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomtagManagentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomtagManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root can take layout parameters from it; attaching stays manual
    // so root is the inflated view, not parent.
    View root = inflater.inflate(R.layout.fragment_roomtag_managent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomtagManagentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID still held in id.
    int id;
    missingId: {
      // Lookups follow field declaration order, so the first absent ID in that order is the one
      // reported, even when several are missing.
      id = R.id.aivRoom;
      TextView aivRoom = ViewBindings.findChildViewById(rootView, id);
      if (aivRoom == null) {
        break missingId;
      }

      id = R.id.aivRoomTag;
      TextView aivRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (aivRoomTag == null) {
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

      id = R.id.ll_update_room_name;
      LinearLayout llUpdateRoomName = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateRoomName == null) {
        break missingId;
      }

      id = R.id.ll_update_tag_room;
      LinearLayout llUpdateTagRoom = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateTagRoom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRemoveTag;
      TextView tvRemoveTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveTag == null) {
        break missingId;
      }

      // The IDs from here use underscore form (tv_roomtag_name), while tvRemoveTag above uses
      // camel case, so each lookup must match the layout's actual ID spelling.
      id = R.id.tv_roomtag_name;
      TextView tvRoomtagName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomtagName == null) {
        break missingId;
      }

      id = R.id.tv_roomtag_roomsum;
      TextView tvRoomtagRoomsum = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomtagRoomsum == null) {
        break missingId;
      }

      // Ten views are passed by position and several share the TextView type, so swapping two of
      // them here would still compile and bind the wrong views.
      return new FragmentRoomtagManagentBinding((LinearLayout) rootView, aivRoom, aivRoomTag,
          ivArrowFamilyName, ivArrowRoomtagRoomSet, llUpdateRoomName, llUpdateTagRoom, toolbar,
          tvRemoveTag, tvRoomtagName, tvRoomtagRoomsum);
    }
    // Reached only after a break; getResourceName turns the int ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
