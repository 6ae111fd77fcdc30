/*
 * Holds language content as an Object, so it may take any shape.
 */
package com.calverex.smart.plugin.tunilocalizationmanager.bean;

public class LangContentResult {
    public Object langContent;
}
