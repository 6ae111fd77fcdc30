package com.calverex.smart.uibizcomponents.core.api;

import com.calverex.smart.api.service.MicroService;

/** The UI components' preview: a style config (JSON, component name to style) to try out; the build has no preview tool. */
public abstract class AbsUiComponentsService extends MicroService {
    public abstract String getPreviewUIConfig();
}
