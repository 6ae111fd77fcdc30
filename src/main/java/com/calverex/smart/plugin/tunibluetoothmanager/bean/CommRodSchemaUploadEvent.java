package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A generic device's schema, as it reported it. */
public class CommRodSchemaUploadEvent {
    public String uuid;
    public String schema;
}
