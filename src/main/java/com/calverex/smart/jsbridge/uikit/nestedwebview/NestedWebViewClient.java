/*
 * Decides on each page start whether a nested WebView exposes the `plugin.popup` JavaScript
 * object, backed by a `NestedPopPlugin` built from the shared `NestedContextWrap`.
 */
package com.calverex.smart.jsbridge.uikit.nestedwebview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.uikit.nestedwebview.plugin.NestedPopPlugin;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;

public class NestedWebViewClient extends WebViewClient {

  private NestedContextWrap mContextWrap;

  public NestedWebViewClient(NestedContextWrap contextWrap) {
    this.mContextWrap = contextWrap;
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    Uri uri = Uri.parse(url);
    String domain = uri.getHost();
    try {
      //delete google js interface
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      // Failures while removing these interfaces are ignored, so the allow-list check below still
      // runs.
      webView.removeJavascriptInterface("accessibility");
      webView.removeJavascriptInterface("accessibilityTraversal");
    } catch (Exception e) {
    }
    Pair urlMatchPair = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), domain);
    // Because `&&` binds tighter than `||`, a debug build attaches the object on any host or
    // scheme. Otherwise the host must match the current white list and the scheme must be https,
    // so an http page on a listed host is refused. Both branches need a `DWebView`, and the
    // removal branch drops an object that an earlier page start added.
    if ((AppInfoUtil.isDebug() || (Boolean) urlMatchPair.second&&"https".equals(uri.getScheme())) && (webView instanceof DWebView)) {
      ((DWebView) webView).addJavascriptObject(new NestedPopPlugin(mContextWrap), "plugin.popup");
    } else if (webView instanceof DWebView) {
      ((DWebView) webView).removeJavascriptObject("plugin.popup");
    }
  }
}
