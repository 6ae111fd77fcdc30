/*
 * Public mutable settings holder whose only non-default starting value is the sensitivity level.
 */
package com.dorbevo.sdk.device.bean;

public class PirStateV2 {
    //灵敏度级别
    public SensitivityLevel sensitivityLevel;
    public boolean enable;
    public int duration;
    public int delay;
    public boolean pd;
    public boolean siren;
    public int lightMode;
    public int lightDuration;
    public int lightFlashFrequency;

    /**
     * Sets sensitivityLevel to SENSITIVITY_LEVEL_HIGH; every other field keeps the Java default of
     * false or 0.
     */
    public PirStateV2() {
        sensitivityLevel = SensitivityLevel.SENSITIVITY_LEVEL_HIGH;
    }
}
