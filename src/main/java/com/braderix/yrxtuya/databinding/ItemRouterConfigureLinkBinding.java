/*
 * Holds typed references for the item_router_configure_link layout: the tvRouterLink TextView,
 * found by ID, and vRouterLinkContainer, which is the root ConstraintLayout itself. inflate builds
 * the tree and passes it to bind, which throws if tvRouterLink is absent.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ItemRouterConfigureLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRouterLink;

  @NonNull
  public final ConstraintLayout vRouterLinkContainer;

  private ItemRouterConfigureLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRouterLink, @NonNull ConstraintLayout vRouterLinkContainer) {
    this.rootView = rootView;
    this.tvRouterLink = tvRouterLink;
    this.vRouterLinkContainer = vRouterLinkContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouterConfigureLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouterConfigureLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_router_configure_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouterConfigureLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRouterLink;
      TextView tvRouterLink = ViewBindings.findChildViewById(rootView, id);
      if (tvRouterLink == null) {
        break missingId;
      }

      // Taken from the root rather than by lookup, because findChildViewById searches only the
      // root's descendants; the field and getRoot therefore return the same view.
      ConstraintLayout vRouterLinkContainer = (ConstraintLayout) rootView;

      return new ItemRouterConfigureLinkBinding((ConstraintLayout) rootView, tvRouterLink,
          vRouterLinkContainer);
    }
    // Only reachable when tvRouterLink was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
