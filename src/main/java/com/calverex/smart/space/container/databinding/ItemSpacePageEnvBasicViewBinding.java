/*
 * Binds item_space_page_env_basic_view, whose root is a single TextView. That view is exposed both
 * through getRoot and as the field tvEnv. bind performs no child lookups, only a null check and a
 * cast.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEnvBasicViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEnv;

  private ItemSpacePageEnvBasicViewBinding(@NonNull TextView rootView, @NonNull TextView tvEnv) {
    this.rootView = rootView;
    this.tvEnv = tvEnv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the TextView unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the TextView itself rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_space_page_env_basic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEnvBasicViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvEnv and rootView end up as the same object. A root that is not a TextView throws
    // ClassCastException.
    TextView tvEnv = (TextView) rootView;

    return new ItemSpacePageEnvBasicViewBinding((TextView) rootView, tvEnv);
  }
}
