/*
 * Binds the splash layout: its root, a guideline, a background image, a logo image and a logo
 * text. bind looks up the four children by id and builds the holder, throwing with the first
 * missing id's name; inflate only creates the tree and forwards it to bind.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xuser.R;

public final class ActivityYrXuserSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline found under the id guideline, the only id in this file without
   * the yr_xuser_splash prefix.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Field names differ from the ids: logoBgImage comes from yr_xuser_splash_logo_bg_iv, logoImage
   * from yr_xuser_splash_logo_iv and logoText from yr_xuser_splash_logo_tv. Search by id when
   * editing the layout.
   */
  @NonNull
  public final ImageView logoBgImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView logoText;

  public ActivityYrXuserSplashBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline guideline, @NonNull final ImageView logoBgImage,
      @NonNull final ImageView logoImage, @NonNull final TextView logoText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.logoBgImage = logoBgImage;
    this.logoImage = logoImage;
    this.logoText = logoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrXuserSplashBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserSplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects; a
    // non-null parent only supplies layout params.
    final View root = inflater.inflate(R.layout.activity_yr_xuser_splash, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserSplashBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.yr_xuser_splash_logo_bg_iv;
      final ImageView logoBgImage = ViewBindings.findChildViewById(rootView, id);
      if (logoBgImage == null) {
        break missingId;
      }

      id = R.id.yr_xuser_splash_logo_iv;
      final ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.yr_xuser_splash_logo_tv;
      final TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      return new ActivityYrXuserSplashBinding((ConstraintLayout) rootView, guideline, logoBgImage,
          logoImage, logoText);
    }
    // Example: with the guideline present and the background image absent, id here is
    // R.id.yr_xuser_splash_logo_bg_iv, and the message names that id, not the field logoBgImage.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
