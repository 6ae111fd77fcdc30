/*
 * Holds typed references to the views of the search header layout. inflate builds the view tree,
 * optionally adds it to a parent, and passes it to bind. bind looks up five required children by
 * ID and builds the binding from them, and getRoot returns the ConstraintLayout root.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout yr_xplayer_layout_search_header. */
public final class YrXplayerLayoutSearchHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final TextView e;

  @NonNull
  public final ImageView d;

  @NonNull
  public final View f;

  private YrXplayerLayoutSearchHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b, @NonNull LinearLayout c, @NonNull TextView e, @NonNull ImageView d, @NonNull View f) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.d = d;
    this.f = f;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params of the XML root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below, so bind always
    // receives the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_search_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this labeled block
    // leaves id holding the first missing view's ID for the error below.
    missingId: {
      id = R.id.yr_xplayer_search_header_left;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_search_header_box;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_search_header_input;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_search_header_right;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_search_header_line;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new YrXplayerLayoutSearchHeaderBinding((ConstraintLayout) rootView, b, c, e, d, f);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
