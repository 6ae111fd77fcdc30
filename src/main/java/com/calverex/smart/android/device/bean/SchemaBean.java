/*
 * Every field is a public String that also has a getter and setter, so code can read or write it
 * either way; all start null.
 */
package com.calverex.smart.android.device.bean;

/** One data point of a product's schema: its id, code, type ("bool", "enum", "value", ...) and property. */
public class SchemaBean {
    public String id;
    public String code;
    public String name;
    public String mode;
    /**
     * The type is held as plain text; no enum constrains it here.
     */
    public String type;
    public String schemaType;
    /**
     * This is the raw text it was set to; this class never parses or checks it.
     */
    public String property;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String schemaType) { this.schemaType = schemaType; }
    public String getProperty() { return property; }
    public void setProperty(String property) { this.property = property; }
}
