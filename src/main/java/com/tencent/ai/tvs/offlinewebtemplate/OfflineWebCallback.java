package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * The app's side of the offline web templates: told when the templates are loaded, and asked to
 * send a TSKM request (domain, intent, JSON blob) for the template package update.
 */
public interface OfflineWebCallback {
    void onTemplateLoaded(boolean templateReady);

    void onResult(String domain, String intent, String blobInfo, String tag, IOfflineWebUniAccessCallback callback);
}
