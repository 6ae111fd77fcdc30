/*
 * Builds one shared speech API when the class loads. It is backed by the WUP implementation and by
 * whatever auth delegate LoginProxy holds at that moment.
 */
package com.tencent.ai.tvs.aispeech;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.aispeech.api.AISpeechApi;
import com.tencent.ai.tvs.aispeech.api.WupAiSpeechApi;
import com.tencent.ai.tvs.core.account.AuthDelegate;

public final class TVSAISpeech {

  public static final AISpeechApi speechApi = AISpeechFactory.create(
      LoginProxy.getInstance().getAuthDelegate());

  public static class AISpeechFactory {

    /**
     * Forwards to createDefault, so both factory methods return a new WupAiSpeechApi.
     */
    public static AISpeechApi create(AuthDelegate authDelegate) {
      return createDefault(authDelegate);
    }

    public static AISpeechApi createDefault(AuthDelegate authDelegate) {
      return new WupAiSpeechApi(authDelegate);
    }
  }
}
