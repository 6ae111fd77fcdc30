/*
 * Binds the pop_new_media layout: a LinearLayout root with a cancel FButton, a ConstraintLayout
 * button container, a RecyclerView and a community TextView. inflate creates the tree, and bind
 * finds the four children by id in order, throwing on the first one that is absent.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;
import com.braderix.appcore.widget.FButton;

public final class PopNewMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FButton btnCancel;

  @NonNull
  public final ConstraintLayout containerBtn;

  /**
   * Filled from the id rvMedia, not from an id named mediaList.
   */
  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final TextView tvCommunity;

  public PopNewMediaBinding(@NonNull LinearLayout rootView, @NonNull FButton btnCancel,
      @NonNull ConstraintLayout containerBtn, @NonNull RecyclerView mediaList,
      @NonNull TextView tvCommunity) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.containerBtn = containerBtn;
    this.mediaList = mediaList;
    this.tvCommunity = tvCommunity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root, not parent, is what the inflater returns
    // and what reaches bind.
    View root = inflater.inflate(R.layout.pop_new_media, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNewMediaBinding bind(@NonNull View rootView) {
    int id;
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

      // Because the lookup uses rvMedia, the exception for a missing list names rvMedia rather
      // than the field name mediaList.
      id = R.id.rvMedia;
      RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
      if (mediaList == null) {
        break missingId;
      }

      id = R.id.tvCommunity;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new PopNewMediaBinding((LinearLayout) rootView, btnCancel, containerBtn, mediaList,
          tvCommunity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
