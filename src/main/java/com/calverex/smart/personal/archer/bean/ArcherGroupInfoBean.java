package com.calverex.smart.personal.archer.bean;

/** A group of thingarchercell_config.json: its name and class. */
public class ArcherGroupInfoBean {
    public String name;
    public String clazz;
}
