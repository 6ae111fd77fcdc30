/*
 * Three independent lists that a caller fills through the setters and reads through the getters.
 * Nothing in the class matches an entry in one list to an entry in another, so a caller that pairs
 * them must match them itself.
 */
package com.calverex.sdk.device.bean;

import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.List;

/** The products' extended properties and panel infos fetched in one batch. */
public class ProductBatchDataListBean {
    /**
     * This field is null until setProductRefBeans runs, and the getter returns the same list
     * object that was set.
     */
    private List<ProductRefBean> productRefBeans;
    private List<ProductStandardConfig> productStandardConfigs;
    private List<ProductPanelInfoBean> productPanelInfoBeans;

    public List<ProductRefBean> getProductRefBeans() { return productRefBeans; }
    public void setProductRefBeans(List<ProductRefBean> productRefBeans) { this.productRefBeans = productRefBeans; }
    public List<ProductStandardConfig> getProductStandardConfigs() { return productStandardConfigs; }
    public void setProductStandardConfigs(List<ProductStandardConfig> productStandardConfigs) { this.productStandardConfigs = productStandardConfigs; }
    public List<ProductPanelInfoBean> getProductPanelInfoBeans() { return productPanelInfoBeans; }
    public void setProductPanelInfoBeans(List<ProductPanelInfoBean> productPanelInfoBeans) { this.productPanelInfoBeans = productPanelInfoBeans; }
}
