/*
 * Holds direct references to the root ConstraintLayout of the item_faq layout and its two
 * TextViews. Both inflate overloads pass the new view to bind. bind looks up each child by ID in a
 * fixed order and builds the instance only when all of them are present.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvQueContent;

  @NonNull
  public final TextView tvQueTitle;

  public ItemFaqBinding(@NonNull ConstraintLayout root, @NonNull TextView tvQueContent,
      @NonNull TextView tvQueTitle) {
    this.root = root;
    this.tvQueContent = tvQueContent;
    this.tvQueTitle = tvQueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters but does not attach the view. Attachment happens only
    // through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break reports the first missing child. For example, with
    // tvQueTitle absent the message ends in its resource name, such as package:id/tvQueTitle.
    missingId: {
      id = R.id.tvQueContent;
      TextView tvQueContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQueContent == null) {
        break missingId;
      }

      id = R.id.tvQueTitle;
      TextView tvQueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQueTitle == null) {
        break missingId;
      }

      return new ItemFaqBinding((ConstraintLayout) rootView, tvQueContent, tvQueTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
