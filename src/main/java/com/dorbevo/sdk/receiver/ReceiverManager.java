/*
 * Holds one shared instance, created when the holder class is first used, that sends in-app
 * broadcasts through LocalBroadcastManager.
 */
package com.dorbevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ReceiverManager {
    public static class ReceiverManagerHolder {
        public static final ReceiverManager instance = new ReceiverManager();
        public static ReceiverManager getInstance() { return instance; }
    }

    public static ReceiverManager getInstance() { return ReceiverManagerHolder.getInstance(); }

    private ReceiverManager() {
    }

    /**
     * Starts as null, and no method of this class reads or sets it.
     */
    public UpdateShareDataReceiver updateShareDataReceiver = null;

    /**
     * Builds an intent with the action and, when a bundle is given, its extras. Sending is skipped
     * when the reference yields no context, as with a null context.
     */
    public void sendLocalBroadcast(Context context, String action, Bundle bundle) {
        Reference<Context> contextReference = new WeakReference<>(context);
        Intent intent = new Intent();
        intent.setAction(action);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(contextReference.get() != null) {
            LocalBroadcastManager.getInstance(contextReference.get()).sendBroadcast(intent);
        }
    }
}
