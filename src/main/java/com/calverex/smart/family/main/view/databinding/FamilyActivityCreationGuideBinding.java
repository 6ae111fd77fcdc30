/*
 * Binds the family_activity_creation_guide layout, whose root is a ConstraintLayout, to five typed
 * child view references. Inflation goes through inflate, which hands the root to bind. bind
 * resolves each child by id in order and throws a NullPointerException naming the first id it
 * cannot find, so a constructed instance never holds a null view.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.Button;

public final class FamilyActivityCreationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's own Button component, so the view carrying family_guide_create_button
   * must be of that type or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Button familyGuideCreateButton;

  /**
   * Typed as SimpleDraweeView, an image view class from an imported library, so the view with
   * family_guide_logo must be that class.
   */
  @NonNull
  public final SimpleDraweeView familyGuideLogo;

  @NonNull
  public final TextView familyGuideLogout;

  @NonNull
  public final TextView familyGuideSkipButton;

  @NonNull
  public final TextView familyGuideTitle;

  private FamilyActivityCreationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button familyGuideCreateButton, @NonNull SimpleDraweeView familyGuideLogo,
      @NonNull TextView familyGuideLogout, @NonNull TextView familyGuideSkipButton,
      @NonNull TextView familyGuideTitle) {
    this.rootView = rootView;
    this.familyGuideCreateButton = familyGuideCreateButton;
    this.familyGuideLogo = familyGuideLogo;
    this.familyGuideLogout = familyGuideLogout;
    this.familyGuideSkipButton = familyGuideSkipButton;
    this.familyGuideTitle = familyGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching,
    // when asked for, happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_creation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.family_guide_create_button;
      Button familyGuideCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideCreateButton == null) {
        break missingId;
      }

      id = R.id.family_guide_logo;
      SimpleDraweeView familyGuideLogo = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogo == null) {
        break missingId;
      }

      id = R.id.family_guide_logout;
      TextView familyGuideLogout = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogout == null) {
        break missingId;
      }

      id = R.id.family_guide_skip_button;
      TextView familyGuideSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideSkipButton == null) {
        break missingId;
      }

      id = R.id.family_guide_title;
      TextView familyGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FamilyActivityCreationGuideBinding((ConstraintLayout) rootView,
          familyGuideCreateButton, familyGuideLogo, familyGuideLogout, familyGuideSkipButton,
          familyGuideTitle);
    }
    // getResourceName turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
