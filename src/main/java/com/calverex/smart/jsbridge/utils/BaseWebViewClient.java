package com.calverex.smart.jsbridge.utils;

import android.webkit.WebViewClient;

/** The base of the web container's view clients. */
public class BaseWebViewClient extends WebViewClient {
}
