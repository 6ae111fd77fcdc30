/*
 * Pairs a SharePlatform with a Bundle of parameters, built through the nested Builder. The caller
 * constructs a Builder with a platform, chains addParam calls that copy only non-empty entries
 * into the Bundle, and then calls create.
 */
package com.calverex.thingsmart.rn_share_api;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class ShareInfo {
    SharePlatform platform;
    Bundle params;

    public Bundle getParams() {
        return params;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    private ShareInfo(@NonNull SharePlatform platform, @NonNull Bundle params) {
        this.platform = platform;
        this.params = params;
    }

    public static final class Builder {
        private final SharePlatform platform;
        private final Bundle params;

        public Builder(@NonNull SharePlatform platform) {
            this.platform = platform;
            this.params = new Bundle();
        }

        /**
         * A null or empty string value is skipped, so the key stays absent rather than holding an
         * empty string.
         */
        public Builder addParam(@Nullable String key, @Nullable String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.params.putString(key, value);
            }
            return this;
        }

        /**
         * The builder's own Bundle is handed over, not a copy, so params added to this builder
         * after create also appear in ShareInfo objects it already produced.
         */
        public ShareInfo create() {
            return new ShareInfo(this.platform, this.params);
        }

        public Builder addParam(@Nullable String key, @Nullable int value) {
            if (!TextUtils.isEmpty(key)) {
                this.params.putInt(key, value);
            }
            return this;
        }

        /**
         * Like the other overloads, an empty or null key or a null value is dropped silently.
         */
        public Builder addParam(@Nullable String key, @Nullable Boolean value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.params.putBoolean(key,value);
            }
            return this;
        }

        public Builder addParam(@Nullable String key, @Nullable ArrayList<String> value) {
            // An empty list is skipped as well as null, so a key never maps to an empty list.
            if (!TextUtils.isEmpty(key) && value != null && !value.isEmpty()) {
                this.params.putStringArrayList(key,value);
            }
            return this;
        }
    }
}
