package com.calverex.smart.android.device.enums;

/** The kinds of a thing-model message: a property, an action, an event (in this order). */
public enum ThingSmartThingMessageType {
    PROPERTY,
    ACTION,
    EVENT
}
