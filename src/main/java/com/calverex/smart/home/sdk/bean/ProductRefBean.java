/*
 * Holds a product's id, its standard configuration and a map of configuration metadata. Each value
 * is set and returned as given, with no copy or check.
 */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.ProductStandardConfig;

/** A product's extended properties. */
public class ProductRefBean {
    private String productId;
    private ProductStandardConfig standardConfig;
    /**
     * Values are plain Object, so readers must cast them by key; the getter returns the stored map
     * itself.
     */
    private java.util.Map<String, Object> configMetas;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public ProductStandardConfig getStandardConfig() { return standardConfig; }
    public void setStandardConfig(ProductStandardConfig standardConfig) { this.standardConfig = standardConfig; }
    public java.util.Map<String, Object> getConfigMetas() { return configMetas; }
    public void setConfigMetas(java.util.Map<String, Object> configMetas) { this.configMetas = configMetas; }
}
