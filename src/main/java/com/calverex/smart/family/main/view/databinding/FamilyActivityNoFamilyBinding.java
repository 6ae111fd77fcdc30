/*
 * Binds the views of the family_activity_no_family layout under a LinearLayout root: an image, an
 * animation view and three text views. The inflate overloads create the tree and pass it to bind.
 * bind resolves each child by id and throws naming the first one missing. The root is exposed
 * twice, through getRoot and through llNoFamilyBg, and both return the same object.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.family.main.view.R;

public final class FamilyActivityNoFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFamilyCreate;

  @NonNull
  public final LottieAnimationView ivFamilyRemove;

  @NonNull
  public final LinearLayout llNoFamilyBg;

  @NonNull
  public final TextView tvFamilyCreateRetry;

  @NonNull
  public final TextView tvFamilyCreateTips;

  @NonNull
  public final TextView tvFamilyRemoveTips;

  /**
   * Private; only bind creates instances, once every child has been found.
   */
  private FamilyActivityNoFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFamilyCreate, @NonNull LottieAnimationView ivFamilyRemove,
      @NonNull LinearLayout llNoFamilyBg, @NonNull TextView tvFamilyCreateRetry,
      @NonNull TextView tvFamilyCreateTips, @NonNull TextView tvFamilyRemoveTips) {
    this.rootView = rootView;
    this.ivFamilyCreate = ivFamilyCreate;
    this.ivFamilyRemove = ivFamilyRemove;
    this.llNoFamilyBg = llNoFamilyBg;
    this.tvFamilyCreateRetry = tvFamilyCreateRetry;
    this.tvFamilyCreateTips = tvFamilyCreateTips;
    this.tvFamilyRemoveTips = tvFamilyRemoveTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching; parent only provides layout params when given.
    View root = inflater.inflate(R.layout.family_activity_no_family, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view for the message
    // below.
    missingId: {
      id = R.id.iv_family_create;
      ImageView ivFamilyCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCreate == null) {
        break missingId;
      }

      id = R.id.iv_family_remove;
      // Typed as LottieAnimationView, so the layout's view with this id must be of that class.
      LottieAnimationView ivFamilyRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyRemove == null) {
        break missingId;
      }

      // llNoFamilyBg is the root view itself, so it is taken by a cast rather than a lookup and
      // can never be missing; id is not changed for it.
      LinearLayout llNoFamilyBg = (LinearLayout) rootView;

      id = R.id.tv_family_create_retry;
      TextView tvFamilyCreateRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCreateRetry == null) {
        break missingId;
      }

      id = R.id.tv_family_create_tips;
      TextView tvFamilyCreateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCreateTips == null) {
        break missingId;
      }

      id = R.id.tv_family_remove_tips;
      TextView tvFamilyRemoveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRemoveTips == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so getRoot and llNoFamilyBg refer to one
      // object.
      return new FamilyActivityNoFamilyBinding((LinearLayout) rootView, ivFamilyCreate,
          ivFamilyRemove, llNoFamilyBg, tvFamilyCreateRetry, tvFamilyCreateTips, tvFamilyRemoveTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first view that failed, for example
    // tv_family_create_tips when only that text view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
