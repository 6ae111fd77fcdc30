/*
 * Wraps the inflated hybrid web page layout, a LinearLayout root holding one WebView, and exposes
 * that WebView as a field. Both inflate overloads go through bind. bind finds the WebView by id
 * and throws with the id's resource name when the view is missing, so a layout without it fails at
 * inflation, not at first use.
 */
package com.braderix.yrapputil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.yrapputil.R;

/** View binding of layout yr_x_app_util_activity_hybrid_web_view (the hybrid web page). */
public final class YrXAppUtilActivityHybridWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView yrXWidgetHybridWebView;

  private YrXAppUtilActivityHybridWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView yrXWidgetHybridWebView) {
    this.rootView = rootView;
    this.yrXWidgetHybridWebView = yrXWidgetHybridWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXAppUtilActivityHybridWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXAppUtilActivityHybridWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root that parent's layout params; attaching is a separate step
    // below.
    View root = inflater.inflate(R.layout.yr_x_app_util_activity_hybrid_web_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXAppUtilActivityHybridWebViewBinding bind(@NonNull View rootView) {
    int id = R.id.yr_x_widget_hybrid_web_view;
    // findChildViewById searches the root's descendants for the id.
    WebView yrXWidgetHybridWebView = ViewBindings.findChildViewById(rootView, id);
    if (yrXWidgetHybridWebView == null) {
      // The full resource name in the message identifies which layout lacks the WebView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout; any other root type fails this cast.
    return new YrXAppUtilActivityHybridWebViewBinding((LinearLayout) rootView, yrXWidgetHybridWebView);
  }
}
