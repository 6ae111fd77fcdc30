/*
 * Public-field PIR settings: an enable flag, duration and delay integers, a sensitivity level, and
 * two more flags.
 */
package com.dorbevo.sdk.device.bean.hub;

import com.dorbevo.sdk.device.bean.SensitivityLevel;

public class PirState {
    public boolean enable;
    public int duration;
    public int delay;
    public SensitivityLevel sensitivityLevel;
    public boolean pd;
    public boolean siren;
}
