package com.calverex.smart.rnplugin.trctmusicmanager;

/**
 * Told each colour the music or the microphone's sound gives: red, green, blue, the white and colour-temperature
 * channels, the loudness (dB or music level) and its band (0-9).
 */
public interface IMusicRgbListener {
    void onMusicRgbChange(int r, int g, int b, int c, int l, int db, int index);
}
