package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Vendor data for a mesh node: the mesh, the node, the opcode and the payload as hex text. */
public class ThingMeshVendorControlEventParams {
    public String meshId;
    public String nodeId;
    public int opCode;
    public String payloadHexString;
}
