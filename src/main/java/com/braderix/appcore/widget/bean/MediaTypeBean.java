/*
 * Carries one media entry: title, thumbnail URL, subtitle, link URL and an app jump target. Title
 * and thumbUrl have setters but no getters here, so they are read only through their public
 * fields.
 */
package com.braderix.appcore.widget.bean;

import com.dorbevo.sdk.api.network.base.bean.entity.BindTyDeviceResult;

public class MediaTypeBean {

    public String title;
    public String thumbUrl;
    public String subtitle;
    public String url;
    /**
     * Kept as set; it may be null if setAppJump is never called.
     */
    public BindTyDeviceResult.AppJump appJump;

    public BindTyDeviceResult.AppJump getAppJump() {
        return appJump;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setAppJump(BindTyDeviceResult.AppJump appJump) {
        this.appJump = appJump;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
