/*
 * Describes one product version: its attribute as a long and as a string, its category, the
 * display, fault and quick-operation dp lists, UI settings and schema. Primitive fields read as 0
 * or false when the JSON omits them.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class ProductInfo {
    public String productId;
    public String productVer;
    public long attribute;
    public String attributeString;
    public int capability;
    public String category;
    public String categoryCode;
    public List<String> displayDps;
    public Map<String, String> displayMsgs;
    public List<String> faultDps;
    public List<String> quickOpDps;
    public long i18nTime;
    public Map<String, Object> panelConfig;
    public String pcc;
    public String uiType;
    public String ui;
    public String uiName;
    public String uiPhase;
    public boolean rnFind;
    public String uiId;
    public String uiVersion;
    public String schema;
    public String schemaExt;
    public boolean standard;
    public boolean supportGroup;
    public boolean supportSGroup;
}
