/*
 * Creates provider objects by name from a name-to-class-name map copied once, at construction,
 * from ProviderConfigLoader. Each findProviderByName call resolves the class name, loads the class
 * through the application's class loader and builds a new instance with its no-argument
 * constructor. Success and failure are both reported to DPCStateEvent, and failures return null.
 */
package com.calverex.smart.dpcore.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.dpcore.core.loader.ProviderConfigLoader;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.stat.DPCStateEvent;
import com.calverex.smart.dpcore.stat.DpcExceptionCode;
import com.calverex.smart.dpcore.utils.AppUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingProviderManager {

    private final static String TAG = "ThingProviderManager";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a half-built manager.
     */
    private static volatile ThingProviderManager sThingProviderManager;
    private final Map<String, String> mProviderClassMap = new ConcurrentHashMap<>();
    private final Object providerInstanceLock = new Object();

    public static ThingProviderManager getInstance() {
        if (null == sThingProviderManager) {
            synchronized (ThingProviderManager.class) {
                if (sThingProviderManager == null) {
                    sThingProviderManager = new ThingProviderManager();
                }
            }
        }
        return sThingProviderManager;
    }

    private ThingProviderManager() {
        // The loader returns null when the config asset could not be read, so the map stays empty
        // and every lookup takes the NOT_FOUND path.
        Map<String, String> dpcProviders = ProviderConfigLoader.getInstance().getDPCProviders();
        if (null != dpcProviders && !dpcProviders.isEmpty()) {
            mProviderClassMap.putAll(dpcProviders);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends AbstractDPCProvider> T findProviderByName(@Nullable String providerName) {
        if (TextUtils.isEmpty(providerName)) {
            return null;
        }
        T t = null;

        // The empty check above also keeps null away from ConcurrentHashMap.get, which throws on
        // null keys.
        String providerPath = mProviderClassMap.get(providerName);
        if (TextUtils.isEmpty(providerPath)) {
            ThingLogUtil.w(TAG, "provider no found:" + providerName);
            DPCStateEvent.INSTANCE.trackProviderException(providerName, DpcExceptionCode.NOT_FOUND);
            return t;
        }

        try {
            // Nothing is cached, so every call yields a new instance; the lock serializes class
            // loading and construction across threads.
            synchronized (providerInstanceLock) {
                ClassLoader classLoader = AppUtils.getApplication().getClassLoader();
                // T erases to AbstractDPCProvider, so a configured class outside that hierarchy
                // fails here and is reported as ILLEGAL_PROVIDER. A mismatch with a narrower T
                // only surfaces at the caller's assignment.
                t = (T) classLoader.loadClass(providerPath).newInstance();
                DPCStateEvent.INSTANCE.trackInitProvider(providerName);
            }
        } catch (Exception e) {
            ThingLogUtil.e(TAG, "new prvodier failed: " + providerName, e);
            DPCStateEvent.INSTANCE.trackProviderException(providerName,
                            DpcExceptionCode.ILLEGAL_PROVIDER);
        }
        return t;
    }
}
