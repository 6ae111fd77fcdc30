package com.calverex.smart.ipc.panel.api;

import java.util.List;

/** Orders the camera settings list: takes the row tags in the list's own order and answers the tags to show, in order. */
public interface IThingCameraSettingItemSorter {

    List<String> process(String devId, List<String> tags);
}
