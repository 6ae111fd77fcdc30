/*
 * Binds the layout_auto_complete layout, whose RelativeLayout root holds an ImageView and a
 * TextView. bind looks up the two children by ID, image first and then text. It reuses the root
 * itself as the container field, so rootView and rlCont reference the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class LayoutAutoCompleteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSimpleItem;

  @NonNull
  public final RelativeLayout rlCont;

  @NonNull
  public final TextView tvSimpleItem;

  public LayoutAutoCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSimpleItem, @NonNull RelativeLayout rlCont,
      @NonNull TextView tvSimpleItem) {
    this.rootView = rootView;
    this.ivSimpleItem = ivSimpleItem;
    this.rlCont = rlCont;
    this.tvSimpleItem = tvSimpleItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auto_complete, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required whenever
    // attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked image first, so if both children were absent the message would name
      // iv_simple_item only. The XML uses snake_case IDs while the fields are camelCase.
      id = R.id.iv_simple_item;
      ImageView ivSimpleItem = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleItem == null) {
        break missingId;
      }

      // The root layout doubles as the container view.
      RelativeLayout rlCont = (RelativeLayout) rootView;

      id = R.id.tv_simple_item;
      TextView tvSimpleItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleItem == null) {
        break missingId;
      }

      return new LayoutAutoCompleteBinding((RelativeLayout) rootView, ivSimpleItem, rlCont,
          tvSimpleItem);
    }
    // getResourceName turns the failing ID into its full name, such as package:id/tv_simple_item,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
