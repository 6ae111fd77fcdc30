package com.tencent.ai.tvs.offlinewebtemplate;

/**
 * The side that asked for a template package update, handed along with the request.
 */
public interface IOfflineWebUniAccessCallback {
}
