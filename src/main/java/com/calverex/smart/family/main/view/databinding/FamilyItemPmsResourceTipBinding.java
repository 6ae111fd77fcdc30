/*
 * Holds the views of the family_item_pms_resource_tip layout: a ConstraintLayout root and a single
 * tvTitle text view. inflate builds the view tree and passes it to bind, which looks up tvTitle
 * and fails with a NullPointerException naming the id if it is absent. Callers that already have
 * the inflated view can call bind directly and get the same check.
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

import com.calverex.smart.family.main.view.R;

public final class FamilyItemPmsResourceTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private FamilyItemPmsResourceTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsResourceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsResourceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params yet returns
    // the item root rather than the parent.
    View root = inflater.inflate(R.layout.family_item_pms_resource_tip, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsResourceTipBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new FamilyItemPmsResourceTipBinding((ConstraintLayout) rootView, tvTitle);
    }
    // id still equals the tvTitle id, so the message ends in :id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
