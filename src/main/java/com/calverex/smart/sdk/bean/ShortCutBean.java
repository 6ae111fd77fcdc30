/*
 * Holds the data point ids a product picks out for quick display and control; each getter hands
 * back the stored field itself, so changing a returned list or map changes this bean.
 */
package com.calverex.smart.sdk.bean;

import java.util.List;
import java.util.Map;

/** A product's shortcut data points: switch, display, fault and quick-operation dps. */
public class ShortCutBean {
    public String switchDp;
    public List<String> switchDps;
    public List<String> displayDps;
    public Map<String, String> displayMsgs;
    /**
     * Fault ids are kept as integers, while the other id lists hold strings.
     */
    public List<Integer> faultDps;
    public List<String> quickOpDps;

    public String getSwitchDp() { return switchDp; }
    public List<String> getSwitchDps() { return switchDps; }
    public List<String> getDisplayDps() { return displayDps; }
    public Map<String, String> getDisplayMsgs() { return displayMsgs; }
    public List<Integer> getFaultDps() { return faultDps; }
    public List<String> getQuickOpDps() { return quickOpDps; }
}
