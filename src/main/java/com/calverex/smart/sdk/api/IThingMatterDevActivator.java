package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.SetupPayload;

/** The Matter SDK's activator: reads a setup code (null: not a valid code). */
public interface IThingMatterDevActivator {
    SetupPayload parseSetupCode(String setupCode);
}
