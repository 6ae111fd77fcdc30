/*
 * Plain data holder pairing a long size with a String digest.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

public class FileInfoRes {
    public long size;
    public String digest;
}
