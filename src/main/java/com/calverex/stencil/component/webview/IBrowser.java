package com.calverex.stencil.component.webview;

/** The screen showing a BrowserHybridWebView: told of the page's progress and title. */
public interface IBrowser {
    void onProgressChanged(int progress);

    void onTitleChanged(String title);
}
