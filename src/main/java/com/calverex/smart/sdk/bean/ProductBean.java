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
    /** The product's business attribute bits (bit 1: the product has IPC capacity). */
    public int bizAttribute;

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

    public int getBizAttribute() {
        return bizAttribute;
    }

    public void setBizAttribute(int bizAttribute) {
        this.bizAttribute = bizAttribute;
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

    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }

    /** The product's schema text, null before it was fetched. */
    public String getsSchema() {
        return schemaInfo == null ? null : schemaInfo.getSchema();
    }

    /** A product connects over Wi-Fi unless its capability bits leave Wi-Fi out. */
    public boolean hasWifi() {
        return capability == 0 || (capability & 1) != 0;
    }

    public boolean hasCat1() {
        return ((capability >> 20) & 1) == 1;
    }

    // What the mini-app device kit reads of a product (the cloud's product JSON).
    public long attribute;
    public String categoryCode;
    public String meshCategory;
    public java.util.Map<String, Object> panelConfig;
    public ShortCutBean shortcut;
    public boolean standard;
    public boolean supportGroup;
    public boolean supportSGroup;

    public long getAttribute() { return attribute; }
    public String getCategoryCode() { return categoryCode; }
    public String getMeshCategory() { return meshCategory; }
    public java.util.Map<String, Object> getPanelConfig() { return panelConfig; }
    public ShortCutBean getShortcut() { return shortcut; }
    public boolean isStandard() { return standard; }
    public boolean isSupportGroup() { return supportGroup; }
    public boolean isSupportSGroup() { return supportSGroup; }

    public static class SchemaInfo {
        public String schema;
        public String schemaExt;

        public String getSchemaExt() {
            return schemaExt;
        }

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        /** The schema's data points by id, in the schema's order; empty when there is no schema. */
        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() {
            java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> map = new java.util.LinkedHashMap<>();
            if (schema == null || schema.isEmpty()) return map;
            for (com.calverex.smart.android.device.bean.SchemaBean bean
                    : com.alibaba.fastjson.JSON.parseArray(schema, com.calverex.smart.android.device.bean.SchemaBean.class)) {
                map.put(bean.getId(), bean);
            }
            return map;
        }

        /** The schema's data points by code. */
        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getDpCodeSchemaMap() {
            java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> map = new java.util.LinkedHashMap<>();
            for (com.calverex.smart.android.device.bean.SchemaBean bean : getSchemaMap().values()) {
                map.put(bean.getCode(), bean);
            }
            return map;
        }
    }

    /** Whether the infrared sub-devices of a hub of this product are shown in the device list. */
    public boolean infraredSubDevDisplayInList;

    public boolean isInfraredSubDevDisplayInList() { return infraredSubDevDisplayInList; }
}
