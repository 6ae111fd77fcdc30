/*
 * Groups a PackInfoResult, a PackageInfo and two currency strings under one object, with a getter
 * and setter for each.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class CloudPackageResult {
    /**
     * These fields are public, so callers can read or write them directly and skip the accessors;
     * a change made only in a setter does not cover every write.
     */
    public PackInfoResult cloud;
    public String currency;
    public String currency_code;
    public PackageInfo package_info;

    public PackInfoResult getCloud() {
        return cloud;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public PackageInfo getPackage_info() {
        return package_info;
    }

    public void setCloud(PackInfoResult cloud) {
        this.cloud = cloud;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setPackage_info(PackageInfo package_info) {
        this.package_info = package_info;
    }
}
