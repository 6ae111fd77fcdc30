package com.calverex.smart.sdk.api;

/** Hands out the activators. */
public interface IThingActivator {
    IMultiModeActivator newMultiModeActivator();
}
