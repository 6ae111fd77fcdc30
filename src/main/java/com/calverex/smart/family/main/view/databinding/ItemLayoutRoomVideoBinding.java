/*
 * Binds one list item of the room video layout: a check box, a device icon and a device name. Both
 * inflate overloads end in bind, which looks up the three children and builds the binding only if
 * all of them exist. Inflating with a parent and attachToParent false gives the row layout
 * parameters from that parent while leaving attachment to the caller.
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
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemLayoutRoomVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CheckBoxWithAnim and ThingSimpleDraweeView come from the project's widget packages, so the
   * layout must declare these classes, or subclasses, under checkBox and imvIcon, or the lookups
   * in bind fail with a ClassCastException.
   */
  @NonNull
  public final CheckBoxWithAnim checkBox;

  @NonNull
  public final ThingSimpleDraweeView imvIcon;

  @NonNull
  public final TextView tvDevName;

  private ItemLayoutRoomVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkBox, @NonNull ThingSimpleDraweeView imvIcon,
      @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imvIcon = imvIcon;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRoomVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRoomVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_room_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRoomVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBoxWithAnim checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ThingSimpleDraweeView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.tvDevName;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // Any single absent view among the three aborts construction, so no binding is ever built
      // with some fields left null.
      return new ItemLayoutRoomVideoBinding((RelativeLayout) rootView, checkBox, imvIcon,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
