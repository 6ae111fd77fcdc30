/*
 * Caches device connection info per device UUID in one process-wide instance, each entry stamped
 * with its insert time and a check counter. addConnections stores fresh entries; the two filter
 * methods first purge stale entries, then drop those whose heartbeat server, port or secret no
 * longer match the device attributes passed in. checkCacheDataStale bumps the counter and, five
 * seconds later on the main thread, tells the observer which connection it asked DeviceCmdService
 * to drop. An entry is stale only once it is older than two minutes and has been checked more than
 * twice.
 */
package com.braderix.yripc.cache;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.data.StringHelper;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.common.utils.network.IPv4IntTransformer;
import com.dorbevo.common.utils.time.DateTimeUtil;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper;
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceConnectionCache extends BaseCache<CacheData<String, DeviceConnInfo>> {
    /**
     * Heartbeat server value that the effectiveness checks treat as having no server.
     */
    public static final String HB_SERVER_EMPTY = "0.0.0.0";
    /**
     * Two minutes in milliseconds; isCacheDataStale compares against the same value written as a
     * literal.
     */
    public static final long CACHE_DATA_SCALE_TIME = 120000L;
    /**
     * Staleness requires the counter to exceed this, that is to reach 3; isCacheDataStale uses the
     * literal 2.
     */
    public static final int DEVICE_CONNECTION_MARK_NUM_LIMIT = 2;

    public static DeviceConnectionCache getInstance() {
        return DeviceConnectionCache.DeviceConnectionCacheHolder.INSTANCE;
    }

    /**
     * Increments the counter on the stored CacheData object itself, so no map write is needed;
     * empty or unknown IDs are ignored.
     */
    public void addCacheDataMarkNum(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            return;
        }

        if(!this.isExisted(deviceId)) {
            return;
        }

        try {
            CacheData cacheData = (CacheData)this.mCacheMap.get(deviceId);
            if(cacheData != null) {
                cacheData.setMarkNum(cacheData.getMarkNum() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores only entries with a non-empty key whose data carries a non-empty UUID; the map key is
     * the CacheData key, which addConnections sets to that UUID, and an existing entry under the
     * key is replaced.
     */
    public void addConnection(CacheData<String, DeviceConnInfo> connnectionStaleData) {
        if(connnectionStaleData != null && !TextUtils.isEmpty((CharSequence)connnectionStaleData.getKey())) {
            if(this.isConnectionValid(connnectionStaleData)) {
                this.addCache(connnectionStaleData.getKey(), connnectionStaleData);
            }

        }
    }

    /**
     * Each entry starts with the current time and a zero counter, so re-adding a device resets its
     * staleness state.
     */
    public void addConnections(List<DeviceConnInfo> cacheDatas) {
        if(CollectionUtil.isEmpty(cacheDatas)) {
            return;
        }

        Iterator iterator = CollectionUtil.nullToEmptyList(cacheDatas).iterator();

        while(iterator.hasNext()) {
            DeviceConnInfo cacheData = (DeviceConnInfo)iterator.next();
            CacheData csData = new CacheData();
            csData.setKey(cacheData.getUuid());
            csData.setData(cacheData);
            csData.setLastUpdateTime(System.currentTimeMillis());
            csData.setMarkNum(0);
            this.addConnection(csData);
        }
    }

    public void checkCacheDataStale(String deviceId, Observer<DeviceConnInfo> observer) {
        // Only a cached entry with a valid UUID goes on; every other case, and a failure while
        // building the chain, reports null to the observer at once through onNext alone, without
        // onCompleted.
        if(!TextUtils.isEmpty(deviceId) && this.isConnectionValid(this.getCacheById(deviceId))) {
            // Counting this check is what eventually lets isCacheDataStale flag the entry, after
            // three checks and two minutes.
            this.addCacheDataMarkNum(deviceId);
            try {
                // Drops the native connection when the cached one still matches, then reports after a delay
                Observable.just(this.getCacheById(deviceId) != null?this.getCacheById(deviceId).getData():null).flatMap(new Func1<DeviceConnInfo, Observable<DeviceConnInfo>>() {
                    @Override
                    public Observable<DeviceConnInfo> call(DeviceConnInfo deviceConnInfo) {
                        // The cached data is checked against the cache again on the io thread at
                        // subscription time, so it matches unless the entry was removed or
                        // replaced meanwhile; only then is the native connection dropped and the
                        // data emitted, otherwise null is emitted.
                        if(DeviceConnectionCache.this.isConnectionReady(deviceConnInfo)) {
                            DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication()).removeConnDevice(deviceConnInfo.getUuid());
                            return Observable.just(deviceConnInfo);
                        } else {
                            return Observable.just((DeviceConnInfo) null);
                        }
                    }
                }).delay(5000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            } catch (Exception e) {
                e.printStackTrace();
                if(observer != null) {
                    observer.onNext(null);
                }
            }
        } else if(observer != null) {
            observer.onNext(null);
        }

    }

    /**
     * Purges stale entries first; then, for each attribute map whose UUID has a valid entry,
     * removes that entry when isConnectionEffective finds the cached heartbeat data no longer
     * matches. Only the cache entry goes, not the DeviceCmdService connection, and an exception
     * stops the loop at that device.
     */
    public void filterInvalidConnection(List<Map<String, Object>> deviceAttributes) {
        this.filterStaleCache();
        if(CollectionUtil.isEmpty(deviceAttributes)) {
            return;
        }

        try {
            Iterator iterator = deviceAttributes.iterator();

            while(iterator.hasNext()) {
                Map deviceAttr = (Map)iterator.next();
                if(deviceAttr != null && this.isConnectionExist(YRDeviceAttrHelper.INSTANCE.getUuid(deviceAttr)) && !this.isConnectionEffective(deviceAttr, (DeviceConnInfo)((CacheData)this.getCacheById(YRDeviceAttrHelper.INSTANCE.getUuid(deviceAttr))).getData())) {
                    this.removeCacheById(YRDeviceAttrHelper.INSTANCE.getUuid(deviceAttr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as filterInvalidConnection, but each entry is judged by
     * isGatewayConnectionEffective.
     */
    public void filterPDeviceInvalidConnection(List<Map<String, Object>> deviceAttributes) {
        this.filterStaleCache();
        if(CollectionUtil.isEmpty(deviceAttributes)) {
            return;
        }

        try {
            Iterator iterator = deviceAttributes.iterator();

            while(iterator.hasNext()) {
                Map deviceAttr = (Map)iterator.next();
                if(deviceAttr != null && this.isConnectionExist(YRDeviceAttrHelper.INSTANCE.getUuid(deviceAttr)) && !this.isGatewayConnectionEffective(deviceAttr, (DeviceConnInfo)((CacheData)this.getCacheById(YRDeviceAttrHelper.INSTANCE.getUuid(deviceAttr))).getData())) {
                    this.removeCacheById(YRDeviceAttrHelper.INSTANCE.getUuid(deviceAttr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes entries through removeCacheById while iterating; ConcurrentHashMap iterators are
     * weakly consistent, so this does not throw ConcurrentModificationException, and the device-ID
     * list loses the same key.
     */
    public void filterStaleCache() {
        if(this.isEmpty()) {
            return;
        }

        try {
            Iterator iterator = this.mCacheMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if(entry != null && entry.getValue() != null && this.isCacheDataStale((CacheData)entry.getValue())) {
                    DorbevoLog.debugCaller("-->> DeviceConnectionCache filterStaleCache deviceId=" + (String)((CacheData)entry.getValue()).getKey());
                    this.removeCacheById((String)((CacheData)entry.getValue()).getKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unwraps getAllCache, skipping wrappers without data, so the order follows the map's
     * undefined iteration order.
     */
    public List<DeviceConnInfo> getAllDeviceConnInfo() {
        ArrayList deviceConnInfos = new ArrayList();
        if(this.isEmpty()) {
            return deviceConnInfos;
        }

        Iterator iterator = CollectionUtil.nullToEmptyList(this.getAllCache()).iterator();

        while(iterator.hasNext()) {
            CacheData data = (CacheData)iterator.next();
            if(data != null && data.getData() != null) {
                deviceConnInfos.add((DeviceConnInfo) data.getData());
            }
        }

        return deviceConnInfos;
    }

    /**
     * A null wrapper or null data counts as stale. Otherwise both conditions must hold: stored 3
     * minutes ago with counter 3 is stale, with counter 2 it is not, and an entry stored 1 minute
     * ago is never stale whatever its counter.
     */
    public boolean isCacheDataStale(CacheData<String, DeviceConnInfo> data) {
        return data != null && data.getData() != null?System.currentTimeMillis() - data.getLastUpdateTime() > 120000L && (long)data.getMarkNum() > 2L:true;
    }

    public boolean isConnectionEffective(Map<String, Object> deviceAttr, DeviceConnInfo connInfo) {
        if(deviceAttr == null) {
            return false;
        } else if(connInfo == null) {
            return false;
        } else if(connInfo.getHbServer() != null && !"0.0.0.0".equals(connInfo.getHbServer())) {
            return connInfo.getHbServer().equals(StringHelper.nullToEmpty(IPv4IntTransformer.intToIp(YRDeviceAttrHelper.INSTANCE.getHbServer(deviceAttr)))) && connInfo.getHbPort() == YRDeviceAttrHelper.INSTANCE.getHbPort(deviceAttr) && StringHelper.nullToEmpty(connInfo.getSecret()).equalsIgnoreCase(YRDeviceAttrHelper.INSTANCE.getSecret(deviceAttr));
        } else {
            return false;
        }
    }

    /**
     * True only when the ID is a map key and its entry has data with a non-empty UUID.
     */
    public boolean isConnectionExist(String deviceId) {
        return this.isExisted(deviceId) && this.isConnectionValid(this.getCacheById(deviceId));
    }

    /**
     * Compares the four sub UUIDs of the given info with the cached copy under the same UUID,
     * ignoring case; a null on the given side counts as empty, but a null on the cached side never
     * matches, because equalsIgnoreCase(null) is false.
     */
    public boolean isConnectionReady(DeviceConnInfo connInfo) {
        if(connInfo == null) {
            return false;
        } else if(!this.isConnectionExist(connInfo.getUuid())) {
            return false;
        } else {
            CacheData cacheData = (CacheData)this.getCacheById(connInfo.getUuid());
            DeviceConnInfo oldData = (DeviceConnInfo) cacheData.getData();
            return oldData == null?false:StringHelper.nullToEmpty(connInfo.getSub1UUID()).equalsIgnoreCase(oldData.getSub1UUID()) && StringHelper.nullToEmpty(connInfo.getSub2UUID()).equalsIgnoreCase(oldData.getSub2UUID()) && StringHelper.nullToEmpty(connInfo.getSub3UUID()).equalsIgnoreCase(oldData.getSub3UUID()) && StringHelper.nullToEmpty(connInfo.getSub4UUID()).equalsIgnoreCase(oldData.getSub4UUID());
        }
    }

    public boolean isConnectionValid(CacheData<String, DeviceConnInfo> connnectionStaleData) {
        return connnectionStaleData != null && connnectionStaleData.getData() != null && !TextUtils.isEmpty((CharSequence)connnectionStaleData.getData().getUuid());
    }

    /**
     * Applies the heartbeat server, port and case-insensitive secret comparison to the attributes
     * of gateway devices, and returns false when there is no heartbeat server.
     */
    public boolean isGatewayConnectionEffective(Map<String, Object> deviceAttr, DeviceConnInfo connInfo) {
        if(deviceAttr == null) {
            return false;
        } else if(connInfo == null) {
            return false;
        } else if(connInfo.getHbServer() != null && !"0.0.0.0".equals(connInfo.getHbServer())) {
            return connInfo.getHbServer().equals(StringHelper.nullToEmpty(IPv4IntTransformer.intToIp(YRDeviceAttrHelper.INSTANCE.getHbServer(deviceAttr)))) && connInfo.getHbPort() == YRDeviceAttrHelper.INSTANCE.getHbPort(deviceAttr) && connInfo.getSecret().equalsIgnoreCase(YRDeviceAttrHelper.INSTANCE.getSecret(deviceAttr));
        } else {
            return false;
        }
    }

    /**
     * Writes one debug line per entry with key, time formatted as yyyyMMdd-HHmmss, counter and
     * connection fields; the secret is shown as "***" when present, otherwise left blank.
     */
    public void log() {
        if(this.mCacheMap != null && !this.mCacheMap.isEmpty()) {
            Iterator iterator = this.mCacheMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if(entry != null && entry.getValue() != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("key=").append(((CacheData)entry.getValue()).getKey()).append(" ");
                    sb.append("lastUpdateTime=").append(DateTimeUtil.formatTime(((CacheData)entry.getValue()).getLastUpdateTime(), "yyyyMMdd-HHmmss")).append(" ");
                    sb.append("markNum=").append(((CacheData)entry.getValue()).getMarkNum()).append(" ");
                    if(((CacheData)entry.getValue()).getData() != null) {
                        sb.append("user=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getUserName()).append(" ");
                        sb.append("deviceId=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getUuid()).append(" ");
                        sb.append("modeType=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getModeType()).append(" ");
                        sb.append("hbServer=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getHbServer()).append(" ");
                        sb.append("hbPort=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getHbPort()).append(" ");
                        sb.append("connType=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getConnType().getIntValue()).append(" ");
                        sb.append("sub1UUID=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getSub1UUID()).append(" ");
                        sb.append("sub2UUID=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getSub2UUID()).append(" ");
                        sb.append("sub3UUID=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getSub3UUID()).append(" ");
                        sb.append("sub4UUID=").append(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getSub4UUID()).append(" ");
                        sb.append("secret=").append(TextUtils.isEmpty(((DeviceConnInfo)((CacheData)entry.getValue()).getData()).getSecret()) ? "" : "***");
                    }

                    DorbevoLog.debugCaller("-->> DeviceConnectionCache log all connection " + sb.toString());
                }
            }
        } else {
            DorbevoLog.debugCaller("-->> DeviceConnectionCache log connection empty");
        }

    }

    /**
     * Unlike the filter methods, this also tells DeviceCmdService to drop the native connection
     * for the device.
     */
    public void removeConnection(String deviceId) {
        this.removeCacheById(deviceId);
        DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication()).removeConnDevice(deviceId);
    }

    /**
     * Zeroes the counter only when the entry is already stale; lastUpdateTime is kept, so the
     * entry stays older than two minutes and turns stale again after three more
     * addCacheDataMarkNum calls.
     */
    public void resetCacheDataMarkNum(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            return;
        }

        if(!this.isExisted(deviceId)) {
            return;
        }

        try {
            CacheData cacheData = (CacheData)this.getCacheById(deviceId);
            if(this.isCacheDataStale(cacheData)) {
                this.mCacheMap.get(deviceId).setMarkNum(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder class whose static field creates the single instance when getInstance first loads it.
     */
    public static class DeviceConnectionCacheHolder {
        private static final DeviceConnectionCache INSTANCE = new DeviceConnectionCache();

        private DeviceConnectionCacheHolder() {
        }
    }

    /**
     * Logs the given list rather than the cache, one line per non-null connection prefixed with
     * tag; a null connType is logged as null, and the secret is shown as "***" when present,
     * otherwise left blank.
     */
    public void log(String tag, List<DeviceConnInfo> connections) {
        if(CollectionUtil.isEmpty(connections)) {
            DorbevoLog.debugCaller("-->> DeviceConnectionCache log connection empty");
            return;
        }

        Iterator iterator = CollectionUtil.nullToEmptyList(connections).iterator();

        while(iterator.hasNext()) {
            DeviceConnInfo connection = (DeviceConnInfo)iterator.next();
            if(connection != null) {
                String userName = connection.getUserName();
                String deviceId = connection.getUuid();
                int modeType = connection.getModeType();
                String hbServer = connection.getHbServer();
                int hbPort = connection.getHbPort();
                Object connType = connection.getConnType() == null ? null : (Object) connection.getConnType().getIntValue();
                String sub1UUID = connection.getSub1UUID();
                String sub2UUID = connection.getSub2UUID();
                String sub3UUID = connection.getSub3UUID();
                String sub4UUID = connection.getSub4UUID();
                String secret = connection.getSecret();
                DorbevoLog.debugCaller("-->> DeviceConnectionCache log connection " + tag + " " + "user=" + userName + " " + "deviceId=" + deviceId + " " + "modeType=" + modeType + " " + "hbServer=" + hbServer + " " + "hbPort=" + hbPort + " " + "connType=" + connType + " " + "sub1UUID=" + sub1UUID + " " + "sub2UUID=" + sub2UUID + " " + "sub3UUID=" + sub3UUID + " " + "sub4UUID=" + sub4UUID + " " + "secret=" + (TextUtils.isEmpty(secret) ? "" : "***"));
            }
        }

    }
}
