/*
 * Holds TTS speed and volume adjustments, both 0 unless set. toString prints both values.
 */
package com.tencent.ai.tvs.core.common;

public class TVSTTSConfig {
  /**
   * 播报音速调整,默认值0
   */
  public int speed;
  /**
   * 播报音量调整,默认值0
   */
  public int volume;

  @Override
  public String toString() {
    return "TVSTTSConfig{" +
      "speed=" + speed +
      ", volume=" + volume +
      '}';
  }
}
