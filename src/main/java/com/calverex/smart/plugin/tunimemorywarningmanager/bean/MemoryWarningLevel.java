/*
 * Holds the warning level as a plain int; this class checks no range.
 */
package com.calverex.smart.plugin.tunimemorywarningmanager.bean;

public class MemoryWarningLevel {
    public int level;
}
