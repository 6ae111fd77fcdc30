/*
 * Binds the avatar_select_dilaog layout: a root ConstraintLayout holding cancel, select_photo and
 * take_photo buttons plus a line view. The inflate overloads inflate detached and pass the root to
 * bind. bind checks the children in the order cancel, line, select_photo, take_photo and stops at
 * the first one missing.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;
import com.google.android.material.button.MaterialButton;

public final class AvatarSelectDilaogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final MaterialButton selectPhoto;

  @NonNull
  public final MaterialButton takePhoto;

  private AvatarSelectDilaogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull View line, @NonNull ConstraintLayout parent,
      @NonNull MaterialButton selectPhoto, @NonNull MaterialButton takePhoto) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.line = line;
    this.parent = parent;
    this.selectPhoto = selectPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSelectDilaogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarSelectDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_select_dilaog, parent, false);
    // parent is nullable in the signature but must be non-null here, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSelectDilaogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, and id is left holding the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // parent is not looked up by ID; it is the root view itself, so the parent field and
      // getRoot() return the same object.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.select_photo;
      MaterialButton selectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      MaterialButton takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      return new AvatarSelectDilaogBinding((ConstraintLayout) rootView, cancel, line, parent,
          selectPhoto, takePhoto);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
