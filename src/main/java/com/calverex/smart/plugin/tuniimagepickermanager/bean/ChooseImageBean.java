package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseImage's parameters: how many pictures at most and where they come from ("album", "camera"). */
public class ChooseImageBean {
    public Integer count;
    public List<String> sourceType;
}
