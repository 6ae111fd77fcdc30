/*
 * Encrypts and decrypts strings in native code, following the SecurityType given at construction.
 * It takes the key path or key from the matching config subclass. It also decrypts a movie file
 * natively and delivers that callback on the main thread. Both string methods return null for null
 * input, a config of the wrong subclass, or a missing key. The type and config must agree, for
 * example SECURITY_TYPE_RSA with a DorbevoSecurityRSAConfig.
 */
package com.dorbevo.sdk.security;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnAction1Listener;

public class DorbevoSecurityCreator {
    private static String TAG = DorbevoSecurityCreator.class.getCanonicalName();
    /**
     * Bound to the main looper, so decryptCloudMovieFile's callback runs on the UI thread whatever
     * thread the native code reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context ctx;
    private SecurityType type;
    private DorbevoSecurityConfig config;

    public DorbevoSecurityCreator(Context ctx, SecurityType type, DorbevoSecurityConfig config) {
        this.ctx = ctx;
        this.type = type;
        this.config = config;
    }

    public byte[] encrypt(String src) {
        if (src == null) return null;
        byte[] r = null;
        // Each case checks for the matching config subclass and a non-null key before calling
        // native code. A null type makes this switch throw NullPointerException.
        switch (type) {
            case SECURITY_TYPE_RSA:
                if (config == null || !(config instanceof DorbevoSecurityRSAConfig)) {
                    return null;
                }

                if (((DorbevoSecurityRSAConfig)config).getKeyPath() == null) {
                    return null;
                }
                // The RSA branch passes the config's key path, not a key, to the native call.
                r = DorbevoNative.getInstance(ctx).nativeRSAEncrypt(src, ((DorbevoSecurityRSAConfig)config).getKeyPath());
                break;
            case SECURITY_TYPE_TWOFISH:
                if (config == null || !(config instanceof DorbevoSecurityTwofishConfig)) {
                    return null;
                }

                if (((DorbevoSecurityTwofishConfig)config).getKey() == null) {
                    return null;
                }
                // The Twofish branch passes the key string itself.
                r = DorbevoNative.getInstance(ctx).nativeTwoFishEncrypt(src, ((DorbevoSecurityTwofishConfig) config).getKey());
                break;
        }
        return r;
    }

    /**
     * Applies the same checks as encrypt and calls the native decrypt for the configured type.
     */
    public byte[] decrypt(String src) {
        if (src == null) return null;
        byte[] r = null;
        switch (type) {
            case SECURITY_TYPE_RSA:
                if (config == null || !(config instanceof DorbevoSecurityRSAConfig)) {
                    return null;
                }

                if (((DorbevoSecurityRSAConfig)config).getKeyPath() == null) {
                    return null;
                }
                r = DorbevoNative.getInstance(ctx).nativeRSADecrypt(src, ((DorbevoSecurityRSAConfig)config).getKeyPath());
                break;
            case SECURITY_TYPE_TWOFISH:
                if (config == null || !(config instanceof DorbevoSecurityTwofishConfig)) {
                    return null;
                }

                if (((DorbevoSecurityTwofishConfig)config).getKey() == null) {
                    return null;
                }
                r = DorbevoNative.getInstance(ctx).nativeTwoFishDecrypt(src, ((DorbevoSecurityTwofishConfig) config).getKey());
                break;
        }
        return r;
    }

    /**
     * Passes srcPath to native code without using the type or config. The wrapper reposts the
     * result and text to the main thread.
     */
    public void decryptCloudMovieFile(String srcPath, OnAction1Listener listener) {
        DorbevoNative.getInstance(ctx).nativeDecryMovieFile(srcPath, new OnAction1Listener() {
            @Override
            public void onResult(int result, String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the posted runnable, so a null listener drops the result
                        // without error.
                        if (listener != null) listener.onResult(result, text);
                    }
                });
            }
        });
    }
}
