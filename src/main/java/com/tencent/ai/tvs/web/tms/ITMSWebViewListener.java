/*
 * Hooks that TMSWebView forwards its WebView client and chrome events, bridge messages and file
 * chooser requests to. A non-null response from the intercept methods, or true from the boolean
 * ones, claims the event; otherwise default WebView handling runs.
 */
package com.tencent.ai.tvs.web.tms;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONObject;

public interface ITMSWebViewListener {

  WebResourceResponse interceptUrl(WebView webView, String str);

  WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest);

  void onPageFinished(WebView webView, String str);

  void onPageStarted(WebView webView, String str, Bitmap bitmap);

  void onReceivedError(WebView webView, int i, String str, String str2);

  void onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

  void onReceivedTitle(WebView webView, String str);

  void onProgressChanged(WebView webView, int i);

  /**
   * May fire again on each scroll event near the bottom.
   */
  void onScrolledToBottom();

  boolean shouldOverrideUrl(WebView webView, String str);

  boolean onJsBridgeMessage(String operName, JSONObject data);

  /**
   * type is the first accepted MIME type, or empty when there is none.
   */
  boolean onShowFileChooser(ValueCallback<android.net.Uri[]> valueCallback, String type);
}
