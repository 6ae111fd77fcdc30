/*
 * Inflates or wraps the activity_smart_thing layout and holds typed references to its LinearLayout
 * root and five TextViews. The inflate overloads delegate to bind, which checks the ids from
 * tvTip1 to tvTip5. It throws a NullPointerException naming the first missing one before any
 * instance is built.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ActivitySmartThingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTip5;

  /**
   * Private, so the only path to an instance is through bind and its null checks.
   */
  private ActivitySmartThingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull TextView tvTip3, @NonNull TextView tvTip4,
      @NonNull TextView tvTip5) {
    this.rootView = rootView;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTip5 = tvTip5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartThingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot false keeps the returned view as the
    // layout root, and the manual addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_thing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartThingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labelled block gives bind a single exit for every missing view: any break lands on the
    // throw below.
    missingId: {
      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tvTip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tvTip4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tvTip5;
      TextView tvTip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip5 == null) {
        break missingId;
      }

      return new ActivitySmartThingBinding((LinearLayout) rootView, tvTip1, tvTip2, tvTip3, tvTip4,
          tvTip5);
    }
    // Example: with tvTip1 to tvTip3 present and tvTip4 absent, id equals R.id.tvTip4, so tvTip5
    // is never checked and the message names tvTip4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
