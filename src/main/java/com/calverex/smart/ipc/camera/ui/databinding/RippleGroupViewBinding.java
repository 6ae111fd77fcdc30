/*
 * Binds ripple_group_view, a LinearLayout root holding a Monindicator monidicator and four
 * ImageViews: normal, wave1, wave2 and wave3. bind looks up the five IDs one after another in that
 * order and stops at the first one that is absent, so an instance exists only when all five
 * resolved. Both inflate methods hand their freshly inflated root to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.Monindicator;
import com.calverex.smart.ipc.camera.ui.R;

public final class RippleGroupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Monindicator; a view with this ID but of another type fails at assignment with
   * ClassCastException, rather than being reported as missing.
   */
  @NonNull
  public final Monindicator monidicator;

  @NonNull
  public final ImageView normal;

  /**
   * wave1, wave2 and wave3 are separate fields resolved from separate IDs, and they are looked up
   * in numeric order.
   */
  @NonNull
  public final ImageView wave1;

  @NonNull
  public final ImageView wave2;

  @NonNull
  public final ImageView wave3;

  private RippleGroupViewBinding(@NonNull LinearLayout rootView,
      @NonNull Monindicator monidicator, @NonNull ImageView normal, @NonNull ImageView wave1,
      @NonNull ImageView wave2, @NonNull ImageView wave3) {
    this.rootView = rootView;
    this.monidicator = monidicator;
    this.normal = normal;
    this.wave1 = wave1;
    this.wave2 = wave2;
    this.wave3 = wave3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RippleGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RippleGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ripple_group_view, parent, false);
    // parent must be non-null here, because the inflater was given false and this is the only
    // place the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RippleGroupViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // The five checks share one exit. For example, if wave2 and wave3 are both missing, id holds
    // wave2's ID when the block is left, so wave2 is the one named.
    missingId: {
      id = R.id.monidicator;
      Monindicator monidicator = ViewBindings.findChildViewById(rootView, id);
      if (monidicator == null) {
        break missingId;
      }

      id = R.id.normal;
      ImageView normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.wave1;
      ImageView wave1 = ViewBindings.findChildViewById(rootView, id);
      if (wave1 == null) {
        break missingId;
      }

      id = R.id.wave2;
      ImageView wave2 = ViewBindings.findChildViewById(rootView, id);
      if (wave2 == null) {
        break missingId;
      }

      id = R.id.wave3;
      ImageView wave3 = ViewBindings.findChildViewById(rootView, id);
      if (wave3 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast to LinearLayout is the last
      // step that can fail.
      return new RippleGroupViewBinding((LinearLayout) rootView, monidicator, normal, wave1, wave2,
          wave3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // that catch it see this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
