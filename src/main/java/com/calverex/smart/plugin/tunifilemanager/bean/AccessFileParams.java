/*
 * Plain data holder with one public String field, path, and no behaviour.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class AccessFileParams {
    public String path;
}
