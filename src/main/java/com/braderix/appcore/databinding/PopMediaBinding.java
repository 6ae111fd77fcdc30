/*
 * Binds the pop_media layout: a LinearLayout root containing a cancel FButton, a ConstraintLayout
 * button container, four Guideline views, four ImageViews and a contact TextView. inflate builds
 * the tree, and bind resolves the eleven children by id, checking each for null before moving to
 * the next. It then passes them to the constructor in the same order. The guideline fields are
 * named firstGuideline to fourthGuideline, but their ids are guideline1 to guideline4, so renaming
 * either side must keep that pairing.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;
import com.braderix.appcore.widget.FButton;

public final class PopMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FButton btnCancel;

  @NonNull
  public final ConstraintLayout containerBtn;

  /**
   * Guidelines are looked up like any other child, so a missing guideline fails bind just as a
   * missing button would.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final Guideline fourthGuideline;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final TextView tvContact;

  public PopMediaBinding(@NonNull LinearLayout rootView, @NonNull FButton btnCancel,
      @NonNull ConstraintLayout containerBtn, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull Guideline thirdGuideline,
      @NonNull Guideline fourthGuideline, @NonNull ImageView ivEmail,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivInstagram, @NonNull ImageView ivYoutube,
      @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.containerBtn = containerBtn;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.thirdGuideline = thirdGuideline;
    this.fourthGuideline = fourthGuideline;
    this.ivEmail = ivEmail;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivYoutube = ivYoutube;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root has no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the LinearLayout root, which bind
    // expects. Attachment is done by addView afterwards.
    View root = inflater.inflate(R.layout.pop_media, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMediaBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break on the first null lookup; id then holds that lookup's id for the
    // error message.
    missingId: {
      id = R.id.btnCancel;
      FButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.containerBtn;
      ConstraintLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      // From here on, field and id names differ: guideline1 fills firstGuideline, and so on
      // through guideline4 and fourthGuideline.
      id = R.id.guideline1;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline fourthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fourthGuideline == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivYoutube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. The four guidelines share one type
      // and the four images another, so a swap would still compile.
      return new PopMediaBinding((LinearLayout) rootView, btnCancel, containerBtn, firstGuideline,
          secondGuideline, thirdGuideline, fourthGuideline, ivEmail, ivFacebook, ivInstagram,
          ivYoutube, tvContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if ivFacebook is absent, the message names ivFacebook's resource, and
    // ivInstagram, ivYoutube and tvContact are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
