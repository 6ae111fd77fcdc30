/*
 * Binds item_space_page_door_lock_view and exposes its views as final fields: a ConstraintLayout
 * root, two nested ConstraintLayouts, a FrameLayout, an ImageView, an IconFontView and two
 * TextViews. bind checks the ids in a fixed order and stops at the first one not found, so the
 * error reports only the earliest gap. clView is the root itself rather than a looked-up child,
 * which is why it has no id check. Callers get either a binding with all nine references set or a
 * NullPointerException.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class ItemSpacePageDoorLockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clIcon;

  /**
   * Same reference as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivDo;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final TextView tvLockName;

  @NonNull
  public final TextView tvName;

  private ItemSpacePageDoorLockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clIcon,
      @NonNull ConstraintLayout clView, @NonNull FrameLayout flContainer, @NonNull ImageView ivDo,
      @NonNull IconFontView ivIcon, @NonNull TextView tvLockName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clIcon = clIcon;
    this.clView = clView;
    this.flContainer = flContainer;
    this.ivDo = ivDo;
    this.ivIcon = ivIcon;
    this.tvLockName = tvLockName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The view comes back detached, and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new view and not the parent. addView
    // below attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_page_door_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names the view.
    int id;
    missingId: {
      // Lookup order matters only for the error. With cl_icon and iv_do both missing, the message
      // names cl_icon, since the block exits at the first null.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_icon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      // The root is known to exist, so no id is recorded and no null check is made. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_do;
      ImageView ivDo = ViewBindings.findChildViewById(rootView, id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The declared type of the local casts the found view. A view with this id that is not an
      // IconFontView throws ClassCastException rather than breaking out to the missing-id message.
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_lock_name;
      TextView tvLockName = ViewBindings.findChildViewById(rootView, id);
      if (tvLockName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All seven lookups passed. The root is cast again for the rootView field.
      return new ItemSpacePageDoorLockViewBinding((ConstraintLayout) rootView, clContainer, clIcon,
          clView, flContainer, ivDo, ivIcon, tvLockName, tvName);
    }
    // getResourceName expands the failing id into its package:id/name form, for example
    // package:id/tv_lock_name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
