package com.calverex.stencil.event.type;

/** Posted on the SDK's event bus when the user's temperature unit changed. */
public class TemperatureUpdateModel {
}
