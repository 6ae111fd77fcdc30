/*
 * Plain data holder with a single public String field, data.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class ReadFileBean {
    public String data;
}
