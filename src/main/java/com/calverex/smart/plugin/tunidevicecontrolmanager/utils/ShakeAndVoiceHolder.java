package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

import android.content.Context;
import android.os.Vibrator;

import com.calverex.smart.api.MicroContext;

/** The feedback of a control: 1 a short tone, 2 a short vibration, 3 both. */
public class ShakeAndVoiceHolder {
    private android.media.ToneGenerator toneGenerator;

    public void action(int type) {
        Context context = MicroContext.getApplication();
        if (context == null) {
            return;
        }
        if ((type & 2) != 0) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(30);
            }
        }
        if ((type & 1) != 0) {
            if (toneGenerator == null) {
                toneGenerator = new android.media.ToneGenerator(android.media.AudioManager.STREAM_SYSTEM, 50);
            }
            toneGenerator.startTone(android.media.ToneGenerator.TONE_PROP_BEEP, 100);
        }
    }

    /** Each action's tone and vibration end by themselves; the tone generator is kept between actions and released here. */
    public void destroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
