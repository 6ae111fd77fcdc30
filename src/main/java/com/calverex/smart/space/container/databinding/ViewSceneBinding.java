/*
 * Binds the view_scene layout to typed fields. inflate builds the view tree and passes its root to
 * bind. bind finds the image and name children by id and wraps them, with the root, in one object
 * whose fields never change. Callers show the layout through getRoot and read image and name
 * directly.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;

public final class ViewSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ViewSceneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView name) {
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
  public static ViewSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's XML layout attributes become LayoutParams of the
    // parent's type. Attaching happens below instead, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSceneBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the id that was looked up last.
    int id;
    // Children are checked in a fixed order, so the error names the first one absent. If image
    // exists but name does not, id ends as R.id.name and the message ends in id/name.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ViewSceneBinding((ConstraintLayout) rootView, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
