/*
 * Maps four sound-detect levels to the integer codes 0 to 3 and back, using a reflective scan of
 * the enum's constants.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum SoundDetectLevel {
    SOUND_DETECT_CLOSE(0),
    SOUND_DETECT_LOW(1),
    SOUND_DETECT_MEDIUM(2),
    SOUND_DETECT_HIGH(3);

    private final int intValue;

    SoundDetectLevel(int intValue) {
        this.intValue = intValue;
    }

    /**
     * An unmatched code is looked up again as 0, so getSoundDetectLevel(-1) returns
     * SOUND_DETECT_CLOSE. Keeping a constant at code 0 is what stops this retry.
     */
    public static SoundDetectLevel getSoundDetectLevel(int value) {
        for (Field field : SoundDetectLevel.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == SoundDetectLevel.class) {
                try {
                    SoundDetectLevel enumValue = (SoundDetectLevel) field.get(null);
                    if (enumValue.getIntValue() == value) {
                        return enumValue;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getSoundDetectLevel(0);
    }

    public int getIntValue() {
        return intValue;
    }
}
