/*
 * Carries one advertisement-level device result through plain accessors: a raw name, a product
 * name, a picture resource id, a peripheral identifier, the signal strength and a service-data
 * map.
 */
package com.mivizo.bluetooth.bean;

import java.util.Map;

public class ScanResultBean {

    private String name;

    /**
     * Drawable resource id. The popup treats 0 as no picture and leaves its image unchanged.
     */
    private int pic;

    private String productName;

    private String peripheralID;
    private int rssi;
    /**
     * Stored and returned as the same map reference, so changes made through the getter's result
     * show up in this bean.
     */
    private Map<String, Object> serviceData;

    public String getName() {
        return name;
    }

    public String getPeripheralID() {
        return peripheralID;
    }

    public int getPic() {
        return pic;
    }

    public String getProductName() {
        return productName;
    }

    public int getRssi() {
        return rssi;
    }

    public Map<String, Object> getServiceData() {
        return serviceData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeripheralID(String peripheralID) {
        this.peripheralID = peripheralID;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setServiceData(Map<String, Object> serviceData) {
        this.serviceData = serviceData;
    }
}
