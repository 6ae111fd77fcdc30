/*
 * Turns the item_space_page_scene layout into a typed holder with direct fields for its image and
 * name child views. The inflate overloads create the view tree and pass it to bind. bind looks up
 * each required child by id in a fixed order and throws at the first one that is absent. The
 * finished binding keeps the ConstraintLayout root that getRoot returns.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemSpacePageSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView image;

  @NonNull
  public final TextView name;

  private ItemSpacePageSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingSimpleDraweeView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it while false defers attaching.
    // The addView below attaches only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_space_page_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageSceneBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the failure path below can name the exact view that was
    // missing.
    int id;
    // Each null lookup breaks out of this labeled block. For example, a layout without R.id.name
    // exits at the second check with id still equal to R.id.name.
    missingId: {
      id = R.id.image;
      ThingSimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemSpacePageSceneBinding((ConstraintLayout) rootView, image, name);
    }
    // Converts the int id into its resource name, so the exception text identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
