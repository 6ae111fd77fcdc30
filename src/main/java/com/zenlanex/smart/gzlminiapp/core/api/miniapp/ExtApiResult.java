/*
 * Result of an extension API call, built only through the static factories. A success carries
 * optional data and null error fields; a failure carries an error code and message and null data.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class ExtApiResult {

    private ExtApiResult(boolean isSuccess, @Nullable Object data, @Nullable String errorCode, @Nullable String errorMsg) {
        this.data = data;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static ExtApiResult newFailResult(String errorCode, String errorMsg) {
        return new ExtApiResult(false, null, errorCode, errorMsg);
    }

    public static ExtApiResult newSuccessResult(Object data) {
        return new ExtApiResult(true, data, null, null);
    }

    public static ExtApiResult newSuccessResult() {
        return new ExtApiResult(true, null, null, null);
    }

    @Keep
    public @Nullable
    Object data;

    public boolean isSuccess;

    public @Nullable
    String errorCode;

    public @Nullable
    String errorMsg;
}
