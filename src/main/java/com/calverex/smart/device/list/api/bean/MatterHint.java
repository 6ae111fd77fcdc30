package com.calverex.smart.device.list.api.bean;

/** The hint a Matter device's card shows (e.g. while its access list syncs). */
public class MatterHint extends DeviceCardHint {
}
