/*
 * Plain data holder of a directory path and a recursive flag that starts false.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class MakeDirParams {
    public String dirPath;
    public boolean recursive;
}
