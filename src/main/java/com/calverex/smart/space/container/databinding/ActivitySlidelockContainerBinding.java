/*
 * Binds the views of the activity_slidelock_container layout, rooted in a RelativeLayout and
 * holding a SlideLockView and an IconFontView among others. inflate creates the tree from the
 * resource and passes its root to bind. bind checks the required ids in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first missing id. The root is
 * exposed both through getRoot and through the rlSlideLockContainer field.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;
import com.calverex.smart.space.container.slideLock.SlideLockView;

public final class ActivitySlidelockContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final FrameLayout lockBtn;

  @NonNull
  public final TextView lockText;

  /**
   * This is the same object as rootView: bind takes it from the root instead of looking it up, so
   * it can never be the reported missing view.
   */
  @NonNull
  public final RelativeLayout rlSlideLockContainer;

  @NonNull
  public final SlideLockView slidelock;

  private ActivitySlidelockContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull IconFontView ivIcon,
      @NonNull FrameLayout lockBtn, @NonNull TextView lockText,
      @NonNull RelativeLayout rlSlideLockContainer, @NonNull SlideLockView slidelock) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.ivIcon = ivIcon;
    this.lockBtn = lockBtn;
    this.lockText = lockText;
    this.rlSlideLockContainer = rlSlideLockContainer;
    this.slidelock = slidelock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidelockContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidelockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it.
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_slidelock_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidelockContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in the order icon_container, iv_icon, lock_btn, lock_text, slidelock, and the
    // first null leaves the block. For example, if both lock_btn and slidelock are absent, the
    // message names lock_btn.
    missingId: {
      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      FrameLayout lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      // No id check happens here because the root itself fills this role. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rlSlideLockContainer = (RelativeLayout) rootView;

      id = R.id.slidelock;
      SlideLockView slidelock = ViewBindings.findChildViewById(rootView, id);
      if (slidelock == null) {
        break missingId;
      }

      return new ActivitySlidelockContainerBinding((RelativeLayout) rootView, iconContainer, ivIcon,
          lockBtn, lockText, rlSlideLockContainer, slidelock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
