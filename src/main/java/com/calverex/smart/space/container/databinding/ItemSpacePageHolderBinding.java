/*
 * Binds item_space_page_holder, exposing only its root as a plain View with no typed children.
 * inflate creates the view and bind wraps it. No cast is made, so any root view class is accepted.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSpacePageHolderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated view itself because attachToRoot is false. If attachToParent is true,
    // addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_space_page_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageHolderBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws NullPointerException with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is stored as is, with no cast, so this step cannot throw ClassCastException.
    return new ItemSpacePageHolderBinding(rootView);
  }
}
