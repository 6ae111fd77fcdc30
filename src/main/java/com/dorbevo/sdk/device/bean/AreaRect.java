/*
 * Plain mutable holder for four integer coordinates: ltX, ltY, rbX and rbY.
 */
package com.dorbevo.sdk.device.bean;

public class AreaRect {
    public int ltX;
    public int ltY;
    public int rbX;
    public int rbY;
}
