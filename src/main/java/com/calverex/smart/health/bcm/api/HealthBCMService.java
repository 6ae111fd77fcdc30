package com.calverex.smart.health.bcm.api;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

/**
 * defines an entry of healthBcm server by interface, and delegate the implement
 */
public abstract class HealthBCMService extends MicroService {

    /**
     * Takes a non-null float array and returns a new float array computed by the implementation.
     */
    public abstract float[] bodyScaleAlgorithm(@NonNull float[] input);
}
