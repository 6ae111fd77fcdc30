/*
 * Declares no methods; the factory returns WupAiSpeechApi as its implementation.
 */
package com.tencent.ai.tvs.aispeech.api;

public interface AISpeechApi {

}
