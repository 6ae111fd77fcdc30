/*
 * Binds the yrxhome_item_hub_home layout and gives typed access to its ConstraintLayout root, an
 * image view under ivHub exposed as hubIcon, and a text view under tvName exposed as nameText. The
 * inflate overloads pass the inflated root to bind. bind checks ivHub, then tvName, and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class YrxhomeItemHubHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView hubIcon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView nameText;

  public YrxhomeItemHubHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView hubIcon, @NonNull ConstraintLayout layout,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.hubIcon = hubIcon;
    this.layout = layout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeItemHubHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeItemHubHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params from the
    // parent. When attachToParent is true, addView is then called, which needs a non-null parent.
    View root = inflater.inflate(R.layout.yrxhome_item_hub_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeItemHubHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivHub;
      AppCompatImageView hubIcon = ViewBindings.findChildViewById(rootView, id);
      if (hubIcon == null) {
        break missingId;
      }

      // The root cast comes between the two lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only after ivHub has been found. layout and rootView end up
      // as the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvName;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new YrxhomeItemHubHomeBinding((ConstraintLayout) rootView, hubIcon, layout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
