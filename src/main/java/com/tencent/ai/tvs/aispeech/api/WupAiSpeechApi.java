/*
 * Holds an auth delegate and its own WupManager, created for each instance; it declares no request
 * methods.
 */
package com.tencent.ai.tvs.aispeech.api;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;

public class WupAiSpeechApi implements AISpeechApi {

  public final AuthDelegate authDelegate;
  public WupManager wupManager = new WupManager();

  public WupAiSpeechApi(AuthDelegate authDelegate) {
    this.authDelegate = authDelegate;
  }
}
