/*
 * Plain data holder of a directory path and a boolean recursive flag that defaults to false.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class RemoveDirParams {
    public String dirPath;
    public boolean recursive;
}
