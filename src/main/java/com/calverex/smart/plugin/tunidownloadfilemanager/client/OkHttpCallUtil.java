/*
 * Cancels every call of the client, whether waiting or running, whose request tag equals the given
 * object; a null client or tag does nothing.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.client;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Cancels a client's queued and running calls that carry a tag.
 */
public class OkHttpCallUtil {

    public static void cancelByTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            // equals runs on the given tag, so a request without a tag never matches.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
