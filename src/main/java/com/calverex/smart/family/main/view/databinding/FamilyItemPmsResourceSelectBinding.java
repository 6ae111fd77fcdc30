/*
 * Holds the views of the family_item_pms_resource_select row: a barrier, a scene card, a checkbox,
 * two drawee images and a title, all under a ConstraintLayout root. inflate builds the tree and
 * hands it to bind. bind resolves each child by id in a fixed order and stops at the first absent
 * one with a NullPointerException that names it. The fields are final, so one holder stays tied to
 * one inflated row, and rlFamilyMember is the same object as the root.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBox;

public final class FamilyItemPmsResourceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardScene;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Same object as rootView, exposed under the id the layout gives its root.
   */
  @NonNull
  public final ConstraintLayout rlFamilyMember;

  /**
   * sdvDev and sdvScene are two separate drawee views with their own ids, so an image set on one
   * does not show in the other.
   */
  @NonNull
  public final SimpleDraweeView sdvDev;

  @NonNull
  public final SimpleDraweeView sdvScene;

  @NonNull
  public final TextView tvTitle;

  private FamilyItemPmsResourceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull CardView cardScene, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout rlFamilyMember, @NonNull SimpleDraweeView sdvDev,
      @NonNull SimpleDraweeView sdvScene, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardScene = cardScene;
    this.checkbox = checkbox;
    this.rlFamilyMember = rlFamilyMember;
    this.sdvDev = sdvDev;
    this.sdvScene = sdvScene;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the row root; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.family_item_pms_resource_select, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing: with both barrier
      // and tvTitle absent, the message names barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardScene;
      CardView cardScene = ViewBindings.findChildViewById(rootView, id);
      if (cardScene == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root itself carries this id, and the child lookup searches only below the root, so the
      // root is taken by cast instead. A root that is not a ConstraintLayout fails here with
      // ClassCastException before any later lookup runs.
      ConstraintLayout rlFamilyMember = (ConstraintLayout) rootView;

      id = R.id.sdvDev;
      SimpleDraweeView sdvDev = ViewBindings.findChildViewById(rootView, id);
      if (sdvDev == null) {
        break missingId;
      }

      id = R.id.sdvScene;
      SimpleDraweeView sdvScene = ViewBindings.findChildViewById(rootView, id);
      if (sdvScene == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This repeats the cast already done for rlFamilyMember, so it cannot fail at this point.
      return new FamilyItemPmsResourceSelectBinding((ConstraintLayout) rootView, barrier, cardScene,
          checkbox, rlFamilyMember, sdvDev, sdvScene, tvTitle);
    }
    // id holds the last id tried, the one whose lookup returned null, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
