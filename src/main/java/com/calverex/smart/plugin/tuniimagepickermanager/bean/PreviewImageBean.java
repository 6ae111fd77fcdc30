package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** previewImage's parameters: the pictures' addresses and the one shown first. */
public class PreviewImageBean {
    public List<String> urls;
    public int current;
}
