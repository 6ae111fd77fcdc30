/*
 * Carries a uuid and a timing-config string in a nested Body that the constructor fills once and
 * exposes through the public body field.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateTimingConfigRequest extends BaseRequest {
    public Body body;

    public UpdateTimingConfigRequest(String uuid, String timingConfig) {
        this.body = new Body();
        this.body.uuid = uuid;
        this.body.app_timing_config = timingConfig;
    }

    public class Body {
        String uuid;
        String app_timing_config;
    }
}
