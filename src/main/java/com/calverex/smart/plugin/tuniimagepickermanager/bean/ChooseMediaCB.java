package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseMedia's answer: the media type and the picked files. */
public class ChooseMediaCB {
    public String type;
    public List<TempMediaFileCB> tempFiles;
}
