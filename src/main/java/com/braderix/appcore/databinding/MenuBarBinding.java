/*
 * Gives typed access to the menu_bar layout: a RelativeLayout root with a title container, six
 * icons, two texts, a divider, a background view, an inner RelativeLayout and an included top bar.
 * bind looks up thirteen ids in order. For topBarView, it hands the found view to
 * LayoutTopbarActionBlackBinding.bind, so the field holds that nested holder rather than a plain
 * view. Any missing child, here or inside the top bar, ends binding with a NullPointerException
 * naming the first absent id.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class MenuBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout containerTitle;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTitleLeftIcon;

  @NonNull
  public final ImageView ivTitleRightIcon;

  @NonNull
  public final View mbDividerLine;

  /**
   * A RelativeLayout with id menuBar nested under the root; it is a different object from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout menuBar;

  /**
   * Holds the nested binding, not a View; its root view is reached through topBarView.getRoot().
   */
  @NonNull
  public final LayoutTopbarActionBlackBinding topBarView;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSettingComponentBg;

  /**
   * Takes the already-bound top bar holder as an argument, so a caller building this directly must
   * bind the included layout first.
   */
  public MenuBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout containerTitle, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivRight1, @NonNull ImageView ivTitle,
      @NonNull ImageView ivTitleLeftIcon, @NonNull ImageView ivTitleRightIcon,
      @NonNull View mbDividerLine, @NonNull RelativeLayout menuBar,
      @NonNull LayoutTopbarActionBlackBinding topBarView, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull View vSettingComponentBg) {
    this.rootView = rootView;
    this.containerTitle = containerTitle;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivRight1 = ivRight1;
    this.ivTitle = ivTitle;
    this.ivTitleLeftIcon = ivTitleLeftIcon;
    this.ivTitleRightIcon = ivTitleRightIcon;
    this.mbDividerLine = mbDividerLine;
    this.menuBar = menuBar;
    this.topBarView = topBarView;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vSettingComponentBg = vSettingComponentBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBarBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.containerTitle;
      ConstraintLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRight1;
      ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivTitleLeftIcon;
      ImageView ivTitleLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivTitleRightIcon;
      ImageView ivTitleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRightIcon == null) {
        break missingId;
      }

      id = R.id.mbDividerLine;
      View mbDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (mbDividerLine == null) {
        break missingId;
      }

      id = R.id.menuBar;
      RelativeLayout menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.topBarView;
      // Looked up as a plain View because its type is checked only inside the nested bind, which
      // casts it to ConstraintLayout.
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException when a top bar child is missing. In
      // that case tvRight, tvTitle and vSettingComponentBg are never checked, and the message
      // names the inner id, such as package:id/ivCloseIcon, not topBarView.
      LayoutTopbarActionBlackBinding binding_topBarView = LayoutTopbarActionBlackBinding.bind(topBarView);

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSettingComponentBg;
      View vSettingComponentBg = ViewBindings.findChildViewById(rootView, id);
      if (vSettingComponentBg == null) {
        break missingId;
      }

      // All thirteen lookups and the nested bind succeeded; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new MenuBarBinding((RelativeLayout) rootView, containerTitle, ivLeft, ivRight, ivRight1,
          ivTitle, ivTitleLeftIcon, ivTitleRightIcon, mbDividerLine, menuBar, binding_topBarView,
          tvRight, tvTitle, vSettingComponentBg);
    }
    // id holds the last id assigned before the break; for example, if ivRight1 is absent, id is
    // R.id.ivRight1 and the ids after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
