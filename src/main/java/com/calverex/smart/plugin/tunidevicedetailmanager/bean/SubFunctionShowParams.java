package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A detail-page function's show state request. */
public class SubFunctionShowParams {
}
