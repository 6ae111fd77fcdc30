package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseImage's answer: the picked pictures' copies in the mini-app's temp folder. */
public class ChooseImageCB {
    public List<String> tempFilePaths;
    public List<TempFileCB> tempFiles;
}
