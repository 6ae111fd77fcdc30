package com.calverex.smart.plugin.tuniphonemanager.bean;

import java.util.List;

/** Set the given streams to the value (0..1 of their maximum). */
public class UpdateVolumeParams {
    public float value;
    public List<Integer> volumeMode;
}
