/*
 * Ties a product id and version to one model id and its list of services; each service in turn
 * lists its properties, actions and events. Getters return the stored list and map as they are,
 * and both are null until set.
 */
package com.calverex.smart.sdk.bean;

import java.util.List;
import java.util.Map;

/** A product's thing model (for ThingLink devices). */
public class ThingSmartThingModel {
    private String productId;
    private String productVersion;
    private String modelId;
    private List<ThingSmartThingServiceModel> services;
    /**
     * extensions is an open key-to-value map, so any extra values land here untyped and callers
     * must cast them.
     */
    private Map<String, Object> extensions;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public List<ThingSmartThingServiceModel> getServices() { return services; }
    public void setServices(List<ThingSmartThingServiceModel> services) { this.services = services; }
    public Map<String, Object> getExtensions() { return extensions; }
    public void setExtensions(Map<String, Object> extensions) { this.extensions = extensions; }
}
