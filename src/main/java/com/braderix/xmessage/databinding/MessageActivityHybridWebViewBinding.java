/*
 * Gives typed access to the views of the message_activity_hybrid_web_view layout. Either inflate
 * overload builds the view tree from the layout resource, optionally adds it to a parent, and then
 * passes the root to bind. bind looks up the single WebView child by id and wraps the root and
 * that child in an instance. The root must be a LinearLayout that contains a view with id webView,
 * otherwise bind throws.
 */
package com.braderix.xmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xmessage.R;

public final class MessageActivityHybridWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Takes views that have already been found and checks nothing, so a caller that skips bind must
   * supply the matching root and child.
   */
  public MessageActivityHybridWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityHybridWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityHybridWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, and a
    // non-null parent still supplies its LayoutParams. Because addView follows, a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.message_activity_hybrid_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityHybridWebViewBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.webView;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a root that is not a ViewGroup finds nothing and ends in the exception below.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new MessageActivityHybridWebViewBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
