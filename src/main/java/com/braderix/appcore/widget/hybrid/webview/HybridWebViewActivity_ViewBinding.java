/*
 * Binds an activity's views: ivLeft, tvTitle, ivRight and webView are looked up by ID in the
 * source view and stored on the target, and ivLeft clicks go through a debouncing listener to
 * target.onViewClicked. unbind nulls those fields, removes the click listener and drops the
 * target, so it is meant to run once after binding.
 */
package com.braderix.appcore.widget.hybrid.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.appcore.R;

public class HybridWebViewActivity_ViewBinding implements Unbinder {
    public HybridWebViewActivity target;

    public View ivLeftView;

    @UiThread
    public HybridWebViewActivity_ViewBinding(final HybridWebViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        // The ivLeft view is kept so unbind can remove its click listener after the target's
        // fields are cleared.
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.c(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.webView = Utils.c(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        HybridWebViewActivity target = this.target;
        // Nulling the field first drops this binding's reference to the activity; the local copy
        // is used to clear its views.
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.webView = null;

        // Removing the listener stops it keeping the activity reachable through the view.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
