package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** The data points linked (main dp id -> slave dp id), and the dp ids of the main and the slave device. */
public class DoubleControlDPRelation {
    public Map<String, String> relations;
    public List<String> mainDpIds;
    public List<String> slaveDpIds;
}
