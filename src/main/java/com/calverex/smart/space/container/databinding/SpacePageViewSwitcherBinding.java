/*
 * Binds the space_page_view_switcher layout, a FrameLayout root with an icon container, two image
 * views and a background view. The inflate overloads create the tree and pass it to bind. bind
 * resolves cl_icon, iv_do, iv_icon and view_bg by id in that order and throws on the first missing
 * one. The flSwitcher field is not looked up; it is the root itself. The same FrameLayout is
 * therefore reachable through both getRoot and flSwitcher.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class SpacePageViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clIcon;

  /**
   * Holds the same object as rootView. bind assigns the root view to it.
   */
  @NonNull
  public final FrameLayout flSwitcher;

  @NonNull
  public final ImageView ivDo;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final View viewBg;

  private SpacePageViewSwitcherBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clIcon, @NonNull FrameLayout flSwitcher, @NonNull ImageView ivDo,
      @NonNull IconFontView ivIcon, @NonNull View viewBg) {
    this.rootView = rootView;
    this.clIcon = clIcon;
    this.flSwitcher = flSwitcher;
    this.ivDo = ivDo;
    this.ivIcon = ivIcon;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePageViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacePageViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true the addView below attaches the view,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.space_page_view_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePageViewSwitcherBinding bind(@NonNull View rootView) {
    // Holds the most recent id looked up, which is the one named if the block is left early.
    int id;
    // Four lookups run in order, and the first null breaks out. For example, if iv_do and view_bg
    // are both absent, iv_do is reported.
    missingId: {
      id = R.id.cl_icon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      // flSwitcher needs no id lookup because it is the root. A root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout flSwitcher = (FrameLayout) rootView;

      id = R.id.iv_do;
      ImageView ivDo = ViewBindings.findChildViewById(rootView, id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The iv_icon id also appears in other bindings. Here it must resolve to an IconFontView
      // under this root.
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // viewBg is held as a plain View, so any view type with this id is accepted.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // rootView and flSwitcher are passed as the same object, cast once for each field.
      return new SpacePageViewSwitcherBinding((FrameLayout) rootView, clIcon, flSwitcher, ivDo, ivIcon, viewBg);
    }
    // Reached only through a break. getResourceName turns id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
