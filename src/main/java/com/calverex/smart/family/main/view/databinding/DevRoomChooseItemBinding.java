/*
 * Binds dev_room_choose_item, a RelativeLayout row pairing an animated check box with a room-name
 * TextView. inflate builds the row and bind resolves both children, returning a binding only when
 * each is present and otherwise throwing with the absent view's resource name.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class DevRoomChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkBox;

  @NonNull
  public final TextView tvRoomName;

  private DevRoomChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkBox, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevRoomChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevRoomChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dev_room_choose_item, parent, false);
    // Adding here, after inflate returned the row itself, keeps bind working on the row instead of
    // the parent; a null parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevRoomChooseItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // checkBox is looked up first, so if both children are absent the message names checkBox,
      // not tvRoomName.
      id = R.id.checkBox;
      CheckBoxWithAnim checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // A root whose class is not RelativeLayout fails this cast even after both children were
      // found.
      return new DevRoomChooseItemBinding((RelativeLayout) rootView, checkBox, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
