/*
 * Binds the yrxhome_layout_network_weak_tip layout: a ConstraintLayout root with an image view
 * under ivCloseIcon and a text view under tvNetworkWeakTip. Callers either inflate through one of
 * the overloads or pass an existing root to bind. bind checks that both children exist before it
 * builds the binding, so the fields of a returned binding are never null.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxhome.R;

public final class YrxhomeLayoutNetworkWeakTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseIcon;

  @NonNull
  public final AppCompatTextView tvNetworkWeakTip;

  public YrxhomeLayoutNetworkWeakTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseIcon, @NonNull AppCompatTextView tvNetworkWeakTip) {
    this.rootView = rootView;
    this.ivCloseIcon = ivCloseIcon;
    this.tvNetworkWeakTip = tvNetworkWeakTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeLayoutNetworkWeakTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeLayoutNetworkWeakTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation, not by the inflater, so the returned
    // binding is the same either way. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.yrxhome_layout_network_weak_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeLayoutNetworkWeakTipBinding bind(@NonNull View rootView) {
    int id;
    // ivCloseIcon is checked before tvNetworkWeakTip. When the block is left, id holds whichever
    // lookup failed, so the exception message names exactly that resource.
    missingId: {
      id = R.id.ivCloseIcon;
      AppCompatImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.tvNetworkWeakTip;
      AppCompatTextView tvNetworkWeakTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkWeakTip == null) {
        break missingId;
      }

      return new YrxhomeLayoutNetworkWeakTipBinding((ConstraintLayout) rootView, ivCloseIcon,
          tvNetworkWeakTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
