/*
 * Holds one device row of the firmware list. The device, gateway and product fields and the
 * not-supported code are fixed at construction, while the version text, description, warning,
 * upgradability, status, support flag, firmware type and selection change through setters. copy()
 * yields a separate bean carrying every field, so a changed row can be built while the old one is
 * still shown and compared against it by DevUpgradeUIBeanDiffCallback.
 */
package com.calverex.smart.ota.ui.kit.bean;

/**
 * One device row of the firmware list: what it runs, whether it can upgrade (and why not), its upgrade status and
 * its selection in the batch mode (0 cannot be selected, 1 not selected, 2 selected).
 */
public class UpgradeDevUIBean {
    private final String devId;
    private final String devName;
    private final String devIcon;
    private final String gwId;
    private final String gwName;
    private final String productId;
    private String otaVersionInfo;
    private String upgradeDesc;
    private String warningRemind;
    private boolean canUpgrade;
    private int otaStatus;
    private boolean supportUpdate;
    private final String notSupportedError;
    /**
     * Stays -1 until setFirmwareType is called; the constructor does not take it, so copy() sets
     * it by hand.
     */
    private int firmwareType = -1;
    /**
     * Starts at 0, the code for a row that cannot be selected, until setSelect gives it 1 or 2.
     */
    private int select;

    /**
     * The parameters land under other names: name becomes devName, devIconUrl devIcon, versionTip
     * otaVersionInfo, support supportUpdate and code notSupportedError.
     */
    public UpgradeDevUIBean(String devId, String name, String devIconUrl, String gwId, String gwName, String productId,
                            String versionTip, String upgradeDesc, String warningRemind, boolean canUpgrade,
                            int otaStatus, boolean support, String code) {
        this.devId = devId;
        this.devName = name;
        this.devIcon = devIconUrl;
        this.gwId = gwId;
        this.gwName = gwName;
        this.productId = productId;
        this.otaVersionInfo = versionTip;
        this.upgradeDesc = upgradeDesc;
        this.warningRemind = warningRemind;
        this.canUpgrade = canUpgrade;
        this.otaStatus = otaStatus;
        this.supportUpdate = support;
        this.notSupportedError = code;
    }

    /** A copy whose changing fields can be set without touching this one. */
    public UpgradeDevUIBean copy() {
        // Every field goes back through the constructor, then firmwareType and select are set, so
        // the copy holds each value and later setters on either bean leave the other unchanged.
        UpgradeDevUIBean bean = new UpgradeDevUIBean(devId, devName, devIcon, gwId, gwName, productId, otaVersionInfo,
                upgradeDesc, warningRemind, canUpgrade, otaStatus, supportUpdate, notSupportedError);
        bean.firmwareType = firmwareType;
        bean.select = select;
        return bean;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public String getGwId() {
        return gwId;
    }

    public String getGwName() {
        return gwName;
    }

    public String getProductId() {
        return productId;
    }

    public String getOtaVersionInfo() {
        return otaVersionInfo;
    }

    public void setOtaVersionInfo(String otaVersionInfo) {
        this.otaVersionInfo = otaVersionInfo;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getWarningRemind() {
        return warningRemind;
    }

    public void setWarningRemind(String warningRemind) {
        this.warningRemind = warningRemind;
    }

    public boolean getCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public int getOtaStatus() {
        return otaStatus;
    }

    public void setOtaStatus(int otaStatus) {
        this.otaStatus = otaStatus;
    }

    public boolean isSupportUpdate() {
        return supportUpdate;
    }

    public boolean getSupportUpdate() {
        return supportUpdate;
    }

    public void setSupportUpdate(boolean supportUpdate) {
        this.supportUpdate = supportUpdate;
    }

    public String getNotSupportedError() {
        return notSupportedError;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }

    /**
     * Despite its name this returns the int selection code (0, 1 or 2), not a boolean, so callers
     * compare it with a number.
     */
    public int isSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Only the id, name, status and canUpgrade are printed; the texts and the selection are
        // left out.
        return "UpgradeDevUIBean{devId=" + devId + ", devName=" + devName + ", otaStatus=" + otaStatus
                + ", canUpgrade=" + canUpgrade + "}";
    }
}
