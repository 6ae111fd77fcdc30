/*
 * Binds the view_switcher layout, a FrameLayout holding an ImageView, an IconFontView and a
 * background View, to typed fields. inflate builds the tree and passes its root to bind. bind
 * resolves iv_do, iv_icon and view_bg in that order. It returns one object holding all three plus
 * the root, or throws a NullPointerException naming the first id it could not find.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class ViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDo;

  /**
   * iv_icon must be an IconFontView or a subclass. Any other view under that id makes bind fail
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final IconFontView ivIcon;

  /**
   * viewBg is typed only as View, so any view class under view_bg passes bind. Subtype methods
   * need a cast.
   */
  @NonNull
  public final View viewBg;

  private ViewSwitcherBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDo,
      @NonNull IconFontView ivIcon, @NonNull View viewBg) {
    this.rootView = rootView;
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
  public static ViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the LayoutParams type only. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.view_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwitcherBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.iv_do;
      ImageView ivDo = ViewBindings.findChildViewById(rootView, id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout for this cast to succeed.
      return new ViewSwitcherBinding((FrameLayout) rootView, ivDo, ivIcon, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
