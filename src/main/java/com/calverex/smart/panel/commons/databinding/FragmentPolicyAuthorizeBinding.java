/*
 * Wraps the FrameLayout inflated from the fragment_policy_authorize layout so callers reach it
 * through getRoot; both inflate overloads end in bind, which only checks for null and casts, since
 * no child views are held.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.panel.commons.R;

public final class FragmentPolicyAuthorizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPolicyAuthorizeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes get no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand below; with attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_policy_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyAuthorizeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPolicyAuthorizeBinding((FrameLayout) rootView);
  }
}
