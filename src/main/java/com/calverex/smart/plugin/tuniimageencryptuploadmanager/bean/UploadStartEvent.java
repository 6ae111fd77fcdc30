/*
 * Plain public fields; configInfo is a raw Map, so its keys and values go unchecked.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.Map;

/** An upload task begins. */
public class UploadStartEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public int fileCount;
    public Object extData;
    public Map configInfo;
}
