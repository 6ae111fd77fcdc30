package com.calverex.smart.home.sdk.api;

import java.util.Map;

/** Turns a device's data points between their ids and their codes, by its product's schema. */
public interface IStandardConverter {
    /** The data points of dpStr ({"id": value}) by code; ids the schema lacks are dropped. */
    Map<String, Object> convertIdToCodeMap(String dpStr, String devId);
}
