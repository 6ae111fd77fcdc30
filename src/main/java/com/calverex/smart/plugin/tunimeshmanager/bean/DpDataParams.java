package com.calverex.smart.plugin.tunimeshmanager.bean;

import java.util.List;

/** Mini-app mesh bean (JSON in): the data points of a mesh device to query. */
public class DpDataParams {
    public String deviceId;
    public List<String> dpIds;
}
