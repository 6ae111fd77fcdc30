/*
 * Gives typed access to the item_space_large_card_scene_view layout: a ThingSimpleDraweeView, a
 * name TextView and a RelativeLayout under a ConstraintLayout root. inflate builds the tree and
 * bind finds image, name and rl_image in that order. bind constructs the binding only if all three
 * exist, and otherwise throws a NullPointerException with the first missing one's resource name.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemSpaceLargeCardSceneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlImage;

  private ItemSpaceLargeCardSceneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingSimpleDraweeView image, @NonNull TextView name,
      @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.rlImage = rlImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the layout's own root because the inflater is never told to
    // attach; a non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_large_card_scene_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.image;
      ThingSimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      // name is searched only after image has been found, so a layout missing both reports image.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all lookups succeed.
      return new ItemSpaceLargeCardSceneViewBinding((ConstraintLayout) rootView, image, name,
          rlImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
