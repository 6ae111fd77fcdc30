package com.calverex.smart.plugin.tunibasicmanager.bean;

/** canIUse's parameter: the dotted name of an API, e.g. "vibrateShort.type". */
public class SchemaBean {
    public String schema;
}
