/*
 * Carries a mini app's account details: its id, environment version, version string, and an
 * optional icon, name and provider type. The environment is an int tied by the MiniAppVersionType
 * annotation to the three constants declared here. With no constructor, every field starts unset,
 * so the string fields marked non-null stay null until their setters run.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MiniAppAccountBean {

    /**
     * 开发版
     */
    public static final int VER_DEVELOP = 1;

    /**
     * 正式版
     */
    public static final int VER_PRODUCT = 0;

    /**
     * 预览版
     */
    public static final int VER_PREVIEW = 2;

    @NonNull
    private String appId;

    /**
     * Starts at 0, which equals VER_PRODUCT, when never set. setEnvVersion carries no annotation,
     * so it accepts any int.
     */
    @NonNull
    @MiniAppVersionType
    private int envVersion;

    @Nullable
    private String miniAppIcon;

    @Nullable
    private String miniAppName;

    @Nullable
    private String providerType;

    @NonNull
    private String version;

    @NonNull
    public String getAppId() {
        return appId;
    }

    public int getEnvVersion() {
        return envVersion;
    }

    @Nullable
    public String getMiniAppIcon() {
        return miniAppIcon;
    }


    @Nullable
    public String getMiniAppName() {
        return miniAppName;
    }

    @Nullable
    public String getProviderType() {
        return providerType;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
    }

    public void setEnvVersion(int envVersion) {
        this.envVersion = envVersion;
    }

    public void setMiniAppIcon(@Nullable String miniAppIcon) {
        this.miniAppIcon = miniAppIcon;
    }

    public void setMiniAppName(@Nullable String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public void setProviderType(@Nullable String providerType) {
        this.providerType = providerType;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }

    /**
     * Source retention means lint reads this annotation and it is absent from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            VER_PRODUCT,
            VER_DEVELOP,
            VER_PREVIEW
    })
    public @interface MiniAppVersionType {
    }
}
