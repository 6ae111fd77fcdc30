/*
 * Holds typed references to the views of R.layout.menu_bar_drag: a RelativeLayout root with four
 * ImageViews, two TextViews and one plain View. inflate builds the layout and hands the root to
 * bind. bind requires all seven children by id and throws on the first one it cannot find;
 * otherwise the private constructor stores them together with the root. No public field refers to
 * the root, so getRoot is the only way to reach it.
 */
package com.braderix.yrxmultilive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxmultilive.R;

public final class MenuBarDragBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeftDrag;

  @NonNull
  public final ImageView ivRight1Drag;

  @NonNull
  public final ImageView ivRightDrag;

  @NonNull
  public final ImageView ivTitleDrag;

  @NonNull
  public final TextView tvRightDrag;

  @NonNull
  public final TextView tvTitleDrag;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vSettingComponentBgDrag;

  /**
   * Private, so every instance comes from bind with all seven views already found.
   */
  private MenuBarDragBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeftDrag,
      @NonNull ImageView ivRight1Drag, @NonNull ImageView ivRightDrag,
      @NonNull ImageView ivTitleDrag, @NonNull TextView tvRightDrag, @NonNull TextView tvTitleDrag,
      @NonNull View vSettingComponentBgDrag) {
    this.rootView = rootView;
    this.ivLeftDrag = ivLeftDrag;
    this.ivRight1Drag = ivRight1Drag;
    this.ivRightDrag = ivRightDrag;
    this.ivTitleDrag = ivTitleDrag;
    this.tvRightDrag = tvRightDrag;
    this.tvTitleDrag = tvTitleDrag;
    this.vSettingComponentBgDrag = vSettingComponentBgDrag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBarDragBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBarDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the root itself, while parent still supplies
    // its LayoutParams. Attaching is done manually below.
    View root = inflater.inflate(R.layout.menu_bar_drag, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a RelativeLayout, but this is enforced only by the cast in the final
   * constructor call, after all seven lookups have passed. Each step records its id first, so a
   * failed lookup can be named.
   */
  @NonNull
  public static MenuBarDragBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivLeftDrag;
      ImageView ivLeftDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDrag == null) {
        break missingId;
      }

      id = R.id.ivRight1Drag;
      ImageView ivRight1Drag = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1Drag == null) {
        break missingId;
      }

      id = R.id.ivRightDrag;
      ImageView ivRightDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDrag == null) {
        break missingId;
      }

      id = R.id.ivTitleDrag;
      ImageView ivTitleDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDrag == null) {
        break missingId;
      }

      id = R.id.tvRightDrag;
      TextView tvRightDrag = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDrag == null) {
        break missingId;
      }

      id = R.id.tvTitleDrag;
      TextView tvTitleDrag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDrag == null) {
        break missingId;
      }

      id = R.id.vSettingComponentBgDrag;
      // Because the target type here is plain View, the result cannot fail a cast; the only
      // possible failure is a null result.
      View vSettingComponentBgDrag = ViewBindings.findChildViewById(rootView, id);
      if (vSettingComponentBgDrag == null) {
        break missingId;
      }

      return new MenuBarDragBinding((RelativeLayout) rootView, ivLeftDrag, ivRight1Drag,
          ivRightDrag, ivTitleDrag, tvRightDrag, tvTitleDrag, vSettingComponentBgDrag);
    }
    // For example, if vSettingComponentBgDrag alone is missing, id holds its resource id and the
    // message ends in id/vSettingComponentBgDrag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
