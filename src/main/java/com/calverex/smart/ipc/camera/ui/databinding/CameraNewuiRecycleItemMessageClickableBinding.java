/*
 * Holds the four views of a clickable message list item: a title, a subtitle, a status text and
 * their container. bind checks each id under the supplied root and returns a populated holder. If
 * an id is not found, it throws NullPointerException carrying the resource name of the first such
 * id. The inflate overloads create the root from the layout resource and defer to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemMessageClickableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final TextView menuTvStatus;

  private CameraNewuiRecycleItemMessageClickableBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull TextView menuTvStatus) {
    this.rootView = rootView;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuTvStatus = menuTvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemMessageClickableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemMessageClickableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view the item root for bind. The
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemMessageClickableBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // Unlike the checkable holders, this layout has no ll_title or iv_checked lookup. The search
    // starts at menu_list_layout and stops at the first id not found.
    missingId: {
      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.menu_tv_status;
      TextView menuTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (menuTvStatus == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. The root must be a LinearLayout.
      return new CameraNewuiRecycleItemMessageClickableBinding((LinearLayout) rootView,
          menuListLayout, menuListSubTitle, menuListTitle, menuTvStatus);
    }
    // The exception message holds the resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
