/*
 * Binds layout_yr_text_icon, whose ConstraintLayout root holds an icon image and a title text.
 * They are found by the same ids, ivTextIcon and tvTextTitle, that LayoutNormalTextIconBinding
 * uses. inflate passes the new root to bind, which checks the icon first and the title second and
 * either returns the holder or throws.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class LayoutYrTextIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView textIcon;

  @NonNull
  public final TextView textTitle;

  /**
   * Takes the views as given with no checks; bind is the path that makes sure both exist under
   * rootView.
   */
  public LayoutYrTextIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView textIcon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textIcon = textIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYrTextIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYrTextIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_yr_text_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYrTextIconBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivTextIcon;
      ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.tvTextTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Both children exist; the root must be a ConstraintLayout or this cast throws
      // ClassCastException before any holder is created.
      return new LayoutYrTextIconBinding((ConstraintLayout) rootView, textIcon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
