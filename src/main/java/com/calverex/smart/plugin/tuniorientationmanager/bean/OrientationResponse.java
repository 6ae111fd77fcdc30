/*
 * Holds the orientation as free text; this class fixes no set of values.
 */
package com.calverex.smart.plugin.tuniorientationmanager.bean;

public class OrientationResponse {
    public String orientation;
}
