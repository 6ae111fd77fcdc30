/*
 * Wraps a layout whose ConstraintLayout root holds a single AppCompatTextView with id txt_button,
 * stored as activeButton. inflate inflates R.layout.yr_xplayer_item_cloud_active_dialog,
 * optionally attaches it to a parent, and calls bind. bind finds the text view, casts the root,
 * and stores that root as both rootView and rootRef.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerItemCloudActiveDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed AppCompatTextView, so the view under txt_button must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView activeButton;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootRef;

  public YrXplayerItemCloudActiveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView activeButton, @NonNull ConstraintLayout rootRef) {
    this.rootView = rootView;
    this.activeButton = activeButton;
    this.rootRef = rootRef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerItemCloudActiveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerItemCloudActiveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_item_cloud_active_dialog, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerItemCloudActiveDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_button;
      // This lookup comes before the root cast, so a missing txt_button is reported as
      // NullPointerException before the root's class is ever checked.
      AppCompatTextView activeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
        break missingId;
      }

      // Runs only after the button has been found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootRef = (ConstraintLayout) rootView;

      return new YrXplayerItemCloudActiveDialogBinding((ConstraintLayout) rootView, activeButton,
          rootRef);
    }
    // Because txt_button is the only id looked up, it is the only name this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
