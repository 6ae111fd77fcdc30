/*
 * Deletes the WebView app cache folder that TMSWebView configures, when it exists.
 */
package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.offlinewebtemplate.OfflineFileUtil;

import java.io.File;

class WebCacheCleaner implements Runnable {

  /**
   * Must be set before run, which reads its context.
   */
  public TMSWebView webView;

  public void run() {
    File localFile = new File(webView.context.getCacheDir().getAbsolutePath() + "/webviewCache");
    if (localFile.exists()) {
      OfflineFileUtil.deleteDirectory(localFile.getPath());
    }
  }
}
