/*
 * Wraps a bottom bar layout in which each of the negative and positive choices has an icon, a text
 * view and a LinearLayout container. The inflate overloads inflate
 * R.layout.xp_player_layout_dialog_img_bottom_button, optionally attach it and pass it to bind.
 * bind casts the root to LinearLayout and then finds six required ids: the icons, then the
 * containers, then the texts. A missing id stops it with a NullPointerException naming that id;
 * otherwise the constructor stores all the views in final fields, with the root kept as both
 * rootView and rootRef.
 */
package com.braderix.xplayer.databinding;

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

import com.braderix.xplayer.R;

public final class XpPlayerLayoutDialogImgBottomButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same instance as rootView when built through bind.
   */
  @NonNull
  public final LinearLayout rootRef;

  @NonNull
  public final ImageView negativeIcon;

  @NonNull
  public final ImageView positiveIcon;

  /**
   * Found by R.id.ll_negative. bind does not check whether negativeIcon and negativeText sit
   * inside it; only that the id exists somewhere below the root.
   */
  @NonNull
  public final LinearLayout negativeContainer;

  @NonNull
  public final LinearLayout positiveContainer;

  /**
   * Uses the same txt_negative and txt_positive ids as the common bottom bar binding, so code
   * written against either binding finds its text views under the same ids.
   */
  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  public XpPlayerLayoutDialogImgBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootRef, @NonNull ImageView negativeIcon,
      @NonNull ImageView positiveIcon, @NonNull LinearLayout negativeContainer,
      @NonNull LinearLayout positiveContainer, @NonNull TextView negativeText,
      @NonNull TextView positiveText) {
    this.rootView = rootView;
    this.rootRef = rootRef;
    this.negativeIcon = negativeIcon;
    this.positiveIcon = positiveIcon;
    this.negativeContainer = negativeContainer;
    this.positiveContainer = positiveContainer;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpPlayerLayoutDialogImgBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpPlayerLayoutDialogImgBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching, which needs a non-null parent, is
    // done by the addView call below.
    View root = inflater.inflate(R.layout.xp_player_layout_dialog_img_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpPlayerLayoutDialogImgBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong class throws ClassCastException even if all
      // six ids are present.
      LinearLayout rootRef = (LinearLayout) rootView;

      // The order of the checks decides which id is reported. For example, if iv_positive and
      // txt_negative are both missing, the exception names iv_positive, because the icons are
      // checked first.
      id = R.id.iv_negative;
      ImageView negativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (negativeIcon == null) {
        break missingId;
      }

      id = R.id.iv_positive;
      ImageView positiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (positiveIcon == null) {
        break missingId;
      }

      id = R.id.ll_negative;
      LinearLayout negativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (negativeContainer == null) {
        break missingId;
      }

      id = R.id.ll_positive;
      LinearLayout positiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (positiveContainer == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      return new XpPlayerLayoutDialogImgBottomButtonBinding((LinearLayout) rootView, rootRef,
          negativeIcon, positiveIcon, negativeContainer, positiveContainer, negativeText,
          positiveText);
    }
    // getResourceName turns the int held in id into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
