/*
 * Exposes the views of the pull layout: two images, a LinearLayout, a RecyclerView and three text
 * views under a FrameLayout root. inflate builds the layout without attaching it, adds the root to
 * the parent only on request, then calls bind. bind looks up the seven children in a fixed order
 * and returns a holder only when every one is present; otherwise it reports the first missing id.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class PullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so a holder keeps the views found
   * at bind time.
   */
  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llPreInAI;

  @NonNull
  public final RecyclerView rvAIInfo;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvCloseAI;

  @NonNull
  public final TextView tvInAI;

  private PullBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLight,
      @NonNull ImageView ivPull, @NonNull LinearLayout llPreInAI, @NonNull RecyclerView rvAIInfo,
      @NonNull TextView tip, @NonNull TextView tvCloseAI, @NonNull TextView tvInAI) {
    this.rootView = rootView;
    this.ivLight = ivLight;
    this.ivPull = ivPull;
    this.llPreInAI = llPreInAI;
    this.rvAIInfo = rvAIInfo;
    this.tip = tip;
    this.tvCloseAI = tvCloseAI;
    this.tvInAI = tvInAI;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so the parent's layout params still size the root, while
    // the attach itself is done by addView below; a true flag with a null parent ends in
    // NullPointerException.
    View root = inflater.inflate(R.layout.pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is rewritten before each lookup, so when a lookup returns null the break leaves id set to
    // that child, for example R.id.rvAIInfo if the first three were found.
    missingId: {
      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivPull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.llPreInAI;
      LinearLayout llPreInAI = ViewBindings.findChildViewById(rootView, id);
      if (llPreInAI == null) {
        break missingId;
      }

      id = R.id.rvAIInfo;
      RecyclerView rvAIInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvAIInfo == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvCloseAI;
      TextView tvCloseAI = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAI == null) {
        break missingId;
      }

      id = R.id.tvInAI;
      TextView tvInAI = ViewBindings.findChildViewById(rootView, id);
      if (tvInAI == null) {
        break missingId;
      }

      // Only the root is cast here, after all lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException at this point.
      return new PullBinding((FrameLayout) rootView, ivLight, ivPull, llPreInAI, rvAIInfo, tip,
          tvCloseAI, tvInAI);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
