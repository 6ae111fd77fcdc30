package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** A device's thing model: its id, product, services and extensions. */
public class GetDeviceThingModelInfoResponse {
    public String modelId;
    public String productId;
    public String productVersion;
    public List<ServiceModel> services;
    public Map<String, Object> extensions;
}
