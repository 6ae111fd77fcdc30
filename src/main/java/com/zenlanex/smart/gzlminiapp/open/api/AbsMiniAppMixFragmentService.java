/*
 * Abstract factory for IMiniAppMixFragment instances. One form builds from an appId and an
 * optional Bundle. The panel entry form builds from a page type, its long value, a path and an
 * optional query Bundle. Both forms take a lifecycle callback object.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppMixFragmentService extends MicroService {

    /**
     * 创建小程序fragment
     */
    public abstract IMiniAppMixFragment createMixFragment(@NonNull String appId, @Nullable Bundle bundle, IMiniAppMixFragmentLifecycle lifeCycle);


    /**
     * 小程序场景入口
     *
     * @param path           页面path
     * @param query          页面参数
     */
    public abstract IMiniAppMixFragment createPanelFragment(@Nullable String pageType, long pageTypeValue, String path, @Nullable Bundle query, IMiniAppMixFragmentLifecycle lifeCycle);
}
