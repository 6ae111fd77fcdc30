/*
 * Gives typed access to the views of R.layout.layout_dorbevo_multi_push, whose root is a
 * RelativeLayout. inflate builds the hierarchy and hands it to bind. bind looks up the containers
 * first, then the device names, then the push types, each in index order 0, 1, 2. It takes the
 * root itself as titlebarRoot and throws on the first id it cannot find. Only a complete set of
 * nine children reaches the private constructor.
 */
package com.braderix.yrxmultilive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxmultilive.R;

/**
 * Binds R.layout.layout_dorbevo_multi_push; the three indexed rows 0 to 2 each have a container, a
 * device name and a push type view.
 */
public final class LayoutDorbevoMultiPushBinding implements ViewBinding {
  /**
   * Holds the same object as titlebarRoot, since both are the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerPush0;

  @NonNull
  public final LinearLayout containerPush1;

  @NonNull
  public final LinearLayout containerPush2;

  @NonNull
  public final RelativeLayout titlebarRoot;

  @NonNull
  public final TextView tvDeviceName0;

  @NonNull
  public final TextView tvDeviceName1;

  @NonNull
  public final TextView tvDeviceName2;

  @NonNull
  public final TextView tvPushType0;

  @NonNull
  public final TextView tvPushType1;

  @NonNull
  public final TextView tvPushType2;

  /**
   * Only bind calls this, and only after all nine child views have been found.
   */
  private LayoutDorbevoMultiPushBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerPush0, @NonNull LinearLayout containerPush1,
      @NonNull LinearLayout containerPush2, @NonNull RelativeLayout titlebarRoot,
      @NonNull TextView tvDeviceName0, @NonNull TextView tvDeviceName1,
      @NonNull TextView tvDeviceName2, @NonNull TextView tvPushType0,
      @NonNull TextView tvPushType1, @NonNull TextView tvPushType2) {
    this.rootView = rootView;
    this.containerPush0 = containerPush0;
    this.containerPush1 = containerPush1;
    this.containerPush2 = containerPush2;
    this.titlebarRoot = titlebarRoot;
    this.tvDeviceName0 = tvDeviceName0;
    this.tvDeviceName1 = tvDeviceName1;
    this.tvDeviceName2 = tvDeviceName2;
    this.tvPushType0 = tvPushType0;
    this.tvPushType1 = tvPushType1;
    this.tvPushType2 = tvPushType2;
  }

  /**
   * Returns the RelativeLayout that is also exposed as titlebarRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDorbevoMultiPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDorbevoMultiPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build the root's LayoutParams. With false, inflate
    // returns the new root, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_dorbevo_multi_push, parent, false);
    // When attachToParent is true, a non-null parent is required, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so the failure path after the labeled block can
   * name the view that was missing.
   */
  @NonNull
  public static LayoutDorbevoMultiPushBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.containerPush0;
      LinearLayout containerPush0 = ViewBindings.findChildViewById(rootView, id);
      if (containerPush0 == null) {
        break missingId;
      }

      id = R.id.containerPush1;
      LinearLayout containerPush1 = ViewBindings.findChildViewById(rootView, id);
      if (containerPush1 == null) {
        break missingId;
      }

      id = R.id.containerPush2;
      LinearLayout containerPush2 = ViewBindings.findChildViewById(rootView, id);
      if (containerPush2 == null) {
        break missingId;
      }

      // titlebarRoot is the root rather than a looked-up child. Because this cast sits between the
      // lookups, a root that is not a RelativeLayout fails with ClassCastException only after the
      // three containers have been found.
      RelativeLayout titlebarRoot = (RelativeLayout) rootView;

      id = R.id.tvDeviceName0;
      TextView tvDeviceName0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName0 == null) {
        break missingId;
      }

      id = R.id.tvDeviceName1;
      TextView tvDeviceName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName1 == null) {
        break missingId;
      }

      id = R.id.tvDeviceName2;
      TextView tvDeviceName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName2 == null) {
        break missingId;
      }

      id = R.id.tvPushType0;
      TextView tvPushType0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPushType0 == null) {
        break missingId;
      }

      id = R.id.tvPushType1;
      TextView tvPushType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPushType1 == null) {
        break missingId;
      }

      id = R.id.tvPushType2;
      TextView tvPushType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPushType2 == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the root field and titlebarRoot end
      // up holding the same object.
      return new LayoutDorbevoMultiPushBinding((RelativeLayout) rootView, containerPush0,
          containerPush1, containerPush2, titlebarRoot, tvDeviceName0, tvDeviceName1, tvDeviceName2,
          tvPushType0, tvPushType1, tvPushType2);
    }
    // For example, if tvPushType1 is absent, id last held R.id.tvPushType1 and the message ends in
    // id/tvPushType1. tvPushType2 is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
