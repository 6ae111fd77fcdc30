package com.calverex.smart.sdk.bean;

/** A product's thing model (for ThingLink devices). */
public class ThingSmartThingModel {
    private String productId;
    private String productVersion;
    private String modelId;
    private String services;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public String getServices() { return services; }
    public void setServices(String services) { this.services = services; }
}
