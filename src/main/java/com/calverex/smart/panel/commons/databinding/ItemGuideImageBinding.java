/*
 * Holds the item_guide_image layout, whose root is itself the ImageView; inflate creates the view
 * and bind wraps it, so guideImage and getRoot return one and the same view.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.panel.commons.R;

public final class ItemGuideImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView guideImage;

  private ItemGuideImageBinding(@NonNull ImageView rootView, @NonNull ImageView guideImage) {
    this.rootView = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the view is neither attached nor sized by a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_guide_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideImageBinding bind(@NonNull View rootView) {
    // Guards against a null passed despite the annotation, naming the argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is cast directly, and a root of any other type throws
    // ClassCastException.
    ImageView guideImage = (ImageView) rootView;

    return new ItemGuideImageBinding((ImageView) rootView, guideImage);
  }
}
