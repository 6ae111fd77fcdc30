/*
 * Carries a mesh's id and display name as one plain get/set pair each, with no checks on either
 * value.
 */
package com.calverex.smart.sdk.bean;

/** A SIG mesh of a home. */
public class SigMeshBean {
    private String meshId;
    private String name;

    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
