/*
 * Wraps the pull_hint layout, a LinearLayout root with an image and a text view. inflate produces
 * and optionally attaches the views; bind finds the two children by id and either returns the
 * holder or throws, naming the first one that is absent.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class PullHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPullHint;

  @NonNull
  public final TextView tvInAIHint;

  private PullHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPullHint,
      @NonNull TextView tvInAIHint) {
    this.rootView = rootView;
    this.ivPullHint = ivPullHint;
    this.tvInAIHint = tvInAIHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pull_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups go ivPullHint then tvInAIHint; id keeps the one being tried, so if neither exists
    // the message names ivPullHint.
    missingId: {
      id = R.id.ivPullHint;
      ImageView ivPullHint = ViewBindings.findChildViewById(rootView, id);
      if (ivPullHint == null) {
        break missingId;
      }

      id = R.id.tvInAIHint;
      TextView tvInAIHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInAIHint == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once both children are found.
      return new PullHintBinding((LinearLayout) rootView, ivPullHint, tvInAIHint);
    }
    // getResourceName gives the readable name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
