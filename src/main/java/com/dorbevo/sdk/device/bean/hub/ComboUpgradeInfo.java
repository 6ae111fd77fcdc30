/*
 * Pairs one hub UpgradeInfo with an array of camera UpgradeInfo entries.
 */
package com.dorbevo.sdk.device.bean.hub;

public class ComboUpgradeInfo {
    public UpgradeInfo hub;
    public UpgradeInfo[] cams;
}
