/*
 * Rectangle given by four integer edges. Nothing enforces that left is below right.
 */
package com.dorbevo.sdk.device.bean.hub;

public class ZoneRect {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
