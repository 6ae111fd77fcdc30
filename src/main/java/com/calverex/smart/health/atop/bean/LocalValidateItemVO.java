package com.calverex.smart.health.atop.bean;

/**
 * The check of one code: its data type ("string", "boolean", "enum", "decimal", "integer"), its
 * range or values, and whether the whole report is dropped when it fails (required 1).
 */
public class LocalValidateItemVO {
    public String code;
    public String dataType;
    public int required;
    public LocalValidatePropertyVO property;
}
