/*
 * Plain mutable bean that carries one TTS request: the text, speaker, language and playback
 * tuning.
 */
package com.tencent.ai.tvs.core.common;

/**
 * 播放TTS时的配置项
 */
public class TVSAISpeechItem {
  /**
   * TTS的文本
   */
  public String text;

  /**
   * TTS的发音人
   */
  public String speakerName;

  /**
   * TTS的语言
   */
  public String language;

  /**
   * Speed and volume adjustments; see TVSTTSConfig.
   */
  public TVSTTSConfig ttsConfig;

  public String speechId;

  public String speechName;

  public String isDefaultOption;
}
