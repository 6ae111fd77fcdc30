/*
 * Provides key-value string storage for the uni container, with one store per user and environment
 * plus one global store shared by every instance. getInstance builds the store id from the
 * logged-in user's uid and the context's environment id, then hands back the instance cached for
 * that id. Reads try the per-user store first and fall back to the global store. Writes go only to
 * the per-user store, while remove and clear act on both stores.
 */
package com.calverex.smart.plugin.tunistoragemanager.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunistoragemanager.ITYKVStorageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(types = IThingUserAggregationPlugin.class)
public class ThingStorageUtils implements ITYKVStorageUtils {
    private static final String MMKV_KEY_PREFIX = "thing_uni_storage";
    private static final String GLOBAL_KEY = "thing_uni_key_cache";
    private final MMKVManager sMMKVManager;

    /**
     * Maps each store id built in getInstance to its instance, so repeated calls for the same user
     * and environment share one MMKVManager.
     */
    private static final Map<String, ThingStorageUtils> instanceCache = new ConcurrentHashMap<>(); // 单例

    /**
     * Returns the cached instance for the current user and environment,
     * stored under "thing_uni_storage_{uid}_{envId}".
     *
     * @param context uni context
     */
    public static ThingStorageUtils getInstance(TUNIContext context) {
        // A null context, a null extra env or a null env id all leave the environment part empty;
        // for example uid "u1" with no env id gives the store id "thing_uni_storage_u1_".
        String prefix = "";
        if (context != null) {
            TUNIExtraEnv extraEnv = context.getExtraEnv();
            if (extraEnv != null) {
                String envId = extraEnv.getEnvId();
                if (envId != null) {
                    prefix = envId;
                }
            }
        }
        String uid = getUid(); //未登录场景下是空
        String key = MMKV_KEY_PREFIX + "_" + uid + "_" + prefix; // MMKV的ID
        if (instanceCache.containsKey(key) && instanceCache.get(key) != null) {
            return instanceCache.get(key);
        } else {
            ThingStorageUtils thingStorageUtils = new ThingStorageUtils(key);
            instanceCache.put(key, thingStorageUtils);
            return thingStorageUtils;
        }
    }

    @NonNull
    private static String getUid() {
        // Walks plugin, user manager, user and uid in turn and returns an empty string as soon as
        // any link is null, so the caller never gets null.
        String uid;
        IThingUserAggregationPlugin userAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (userAggregationPlugin == null) return "";
        IUser userCoreManager = userAggregationPlugin.getUserCoreManager();
        if (userCoreManager == null) return "";
        User user = userCoreManager.getUser();
        if (user == null) return "";
        uid = user.getUid();
        if (uid == null) return "";
        return uid;
    }

    @Override
    public long actualSize() {
        if (sMMKVManager.mMMKV != null)
            return sMMKVManager.mMMKV.actualSize();
        return 0;
    }

    @Override
    public boolean clear() {
        // Empties both the per-user store and the global store, then reports true whatever
        // happened.
        sMMKVManager.clear();
        GlobalMMKVManagerHolder.INSTANCE.clear();
        return true;
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) {
        return getString(key, null);
    }


    @Override
    public boolean put(@NonNull String key, String value) {
        // Writes only to the per-user store, so on later reads the value shadows any global entry
        // with the same key.
        sMMKVManager.putString(key, value);
        return true;
    }

    @Override
    public boolean remove(@NonNull String key) {
        sMMKVManager.remove(key);
        GlobalMMKVManagerHolder.INSTANCE.remove(key);
        return true;
    }

    /**
     * Holder class whose static field is built on first access, so the global store is opened only
     * when a read, remove or clear first needs it.
     */
    public static final class GlobalMMKVManagerHolder {
        private static final MMKVManager INSTANCE = new MMKVManager(MicroContext.getApplication(), GLOBAL_KEY);

        private GlobalMMKVManagerHolder() {
        }
    }

    /**
     * Private so instances come only from getInstance, which caches them by store id.
     */
    private ThingStorageUtils(@NonNull String key) {
        sMMKVManager = new MMKVManager(MicroContext.getApplication(), key);
    }


    @Override
    public String getString(@NonNull String key, @Nullable String defValue) {
        // A key present in the per-user store is read from there; any other key is looked up in
        // the global store, which is given the same defValue.
        if (sMMKVManager.contains(key))
            return sMMKVManager.getString(key, defValue);
        else {
            return GlobalMMKVManagerHolder.INSTANCE.getString(key, defValue);
        }
    }
}
