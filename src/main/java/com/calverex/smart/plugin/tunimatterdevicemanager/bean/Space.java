package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** A space (home) by its id as text. */
public class Space {
    public String spaceId;
}
