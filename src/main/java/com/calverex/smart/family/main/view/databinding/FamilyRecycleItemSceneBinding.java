/*
 * Holds the views of a scene list item laid out inside a FrameLayout root. Both inflate overloads
 * produce a view from the scene item layout and pass it to bind, which finds six children and
 * builds a holder with final fields. A failed lookup aborts bind with a NullPointerException
 * naming the missing id, so callers get either a complete binding or none.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.AnimCardView;

/**
 * Fields point at the live views, so setting text or images through them changes the inflated
 * layout directly.
 */
public final class FamilyRecycleItemSceneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimCardView itemLay;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final SimpleDraweeView sceneBg;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewColor;

  @NonNull
  public final View viewGradient;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private FamilyRecycleItemSceneBinding(@NonNull FrameLayout rootView,
      @NonNull AnimCardView itemLay, @NonNull ImageView ivCheck,
      @NonNull SimpleDraweeView sceneBg, @NonNull TextView tv, @NonNull View viewColor,
      @NonNull View viewGradient) {
    this.rootView = rootView;
    this.itemLay = itemLay;
    this.ivCheck = ivCheck;
    this.sceneBg = sceneBg;
    this.tv = tv;
    this.viewColor = viewColor;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done with addView below, so a true
    // attachToParent with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.family_recycle_item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSceneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several children are missing: itemLay is
      // checked first, view_gradient last.
      id = R.id.itemLay;
      AnimCardView itemLay = ViewBindings.findChildViewById(rootView, id);
      if (itemLay == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.scene_bg;
      SimpleDraweeView sceneBg = ViewBindings.findChildViewById(rootView, id);
      if (sceneBg == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the layout root is a different
      // ViewGroup.
      return new FamilyRecycleItemSceneBinding((FrameLayout) rootView, itemLay, ivCheck, sceneBg,
          tv, viewColor, viewGradient);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, keeping the
    // error readable; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
