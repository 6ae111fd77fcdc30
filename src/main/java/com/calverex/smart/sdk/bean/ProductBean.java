package com.calverex.smart.sdk.bean;


/** A product: what a device is; its schema lists the data points. */
public class ProductBean {
    public String id;
    public String name;
    public String category;
    public String icon;
    public SchemaInfo schemaInfo;
    public long i18nTime;
    public String productVer;
    public UiInfo uiInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    /** The product's data points, as the cloud's JSON list in schema. */
    /** The product's capability bits (bit 0: Wi-Fi); 0 when the cloud did not say. */
    public int capability;
    public long bizAttribute;

    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }
    public long getBizAttribute() { return bizAttribute; }
    /** The product's attribute bits (0x1000: a low-power device). */
    public long attribute;
    public long getAttribute() { return attribute; }

    /** The product's schema text, null before it was fetched. */
    public String getsSchema() {
        return schemaInfo == null ? null : schemaInfo.getSchema();
    }

    /** A product connects over Wi-Fi unless its capability bits leave Wi-Fi out. */
    public boolean hasWifi() {
        return capability == 0 || (capability & 1) != 0;
    }

    public static class SchemaInfo {
        public String schema;

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }
    }

}
