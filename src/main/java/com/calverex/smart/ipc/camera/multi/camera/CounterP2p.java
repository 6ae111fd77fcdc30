/*
 * Tracks, for each device, which connection attempt is current and gates every P2P step on it.
 * createCurCounterP2p registers a fresh instance with the next generation number in a static map
 * keyed by device id. Instances from earlier attempts then see that their generation no longer
 * matches, and most can* checks fail for them. Each instance also keeps its own progress flags,
 * changed through the mutators under a per-instance lock, and the checks combine these flags with
 * the generation test. clear empties the registry, so the next attempt starts again at generation
 * 2.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CounterP2p {

    public static final String PARENT_TAG = "MultiCamera";
    
    /**
     * A synchronized map. createCurCounterP2p also writes to it under the class lock; the lookup and
     * remove methods rely on the map's own lock.
     */
    private static Map<String, CounterP2p> sCounterP2pMap = Collections.synchronizedMap(new HashMap<>());

    public static void clear() {
        sCounterP2pMap.clear();
    }

    /**
     * The generation is the registered one plus 1, or 2 when none is registered: the first call
     * gives 2, the next 3. The class lock keeps the read and the replacement together when several
     * creators run at once.
     */
    public static CounterP2p createCurCounterP2p(DeviceBean deviceBean) {
        String devId = deviceBean.getDevId();
        synchronized (CounterP2p.class) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            int curBaseIndex = curCounterP2p == null ? 1 : curCounterP2p.getBaseIndex();
            CounterP2p counterP2p = new CounterP2p(deviceBean);
            counterP2p.baseIndex = curBaseIndex + 1;
            sCounterP2pMap.put(devId, counterP2p);
            return counterP2p;
        }
    }

    public static CounterP2p getCurCounterP2p(String devId) {
        return sCounterP2pMap.get(devId);
    }

    /**
     * Guards this instance's flags. The checks also read the registered instance's fields directly
     * without taking its lock, relying on their volatile declaration.
     */
    private final Object LOCK_OBJECT = new Object();
    
    /**
     * Stays 0 unless set by createCurCounterP2p, so an instance made with the constructor alone
     * never matches a registered generation, since those start at 2.
     */
    private volatile int baseIndex;
    private volatile boolean isConnect;
    private volatile boolean isDisconnect;
    private volatile boolean isStartPreview;
    private volatile boolean isStopPreview;
    private volatile boolean isOver;

    private DeviceBean mDeviceBean;
    private final String devId;

    public CounterP2p(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
        this.devId = mDeviceBean.getDevId();
    }

    /**
     * For operations on an established connection. A generation-2 instance fails as soon as
     * generation 3 is registered, even while it is still connected.
     */
    public boolean canCommonOperator() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && curCounterP2p.baseIndex == baseIndex && isConnect && !isDisconnect && !isOver) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Unlike canRepeatConnect, this also fails once the instance has marked itself connected, so
     * the first connect runs at most once per generation.
     */
    public boolean canConnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && curCounterP2p.getBaseIndex() == baseIndex && !isConnect && !isDisconnect && !isOver) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loosest generation check: the instance only has to be current and not over, whatever its
     * connect state.
     */
    public boolean canContinue() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && curCounterP2p.baseIndex == baseIndex && !isOver) {
                return true;
            }
        }
        return false;
    }

    /**
     * No generation match is needed: an older instance that connected may disconnect once the
     * registered one is over or not connected. Example: generation 2 is connected and generation 3
     * has just been created without connecting, so 2 passes; after 3 connects, 2 fails.
     */
    public boolean canDisconnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && isConnect && !isDisconnect && (curCounterP2p.isOver || !curCounterP2p.isConnect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the registered instance, not at this one: true when none is registered or when
     * it has disconnected or ended.
     */
    public boolean canNewConnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p == null || curCounterP2p.isDisconnect || curCounterP2p.isOver;
        }
    }

    public boolean canRelease() {
        synchronized (LOCK_OBJECT) {
            return !isOver;
        }
    }
    
    /**
     * Same as canConnect but without the not-yet-connected condition, so it also passes when the
     * connection is already up.
     */
    public boolean canRepeatConnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && curCounterP2p.getBaseIndex() == baseIndex && !isDisconnect && !isOver) {
                return true;
            }
        }
        return false;
    }

    /**
     * Preview can start only once per reset: a set isStartPreview or isStopPreview blocks it until
     * resetToStartPreview clears them.
     */
    public boolean canStartPreview() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && curCounterP2p.getBaseIndex() == baseIndex && !isStartPreview && !isStopPreview && isConnect && !isDisconnect && !isOver) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Has no generation check, so a stale instance can still stop a preview it started.
     */
    public boolean canStopPreview() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            if (curCounterP2p != null && isStartPreview && !isStopPreview) {
                return true;
            }
        }
        return false;
    }

    public void connect(boolean isConnect) {
        synchronized (LOCK_OBJECT) {
            this.isConnect = isConnect;
        }
    }

    public void disconnect() {
        synchronized (LOCK_OBJECT) {
            isDisconnect = true;
        }
    }

    public int getBaseIndex() {
        synchronized (LOCK_OBJECT) {
            return baseIndex;
        }
    }

    public boolean isConnect() {
        synchronized (LOCK_OBJECT) {
            return isConnect;
        }
    }

    public boolean isDisconnect() {
        synchronized (LOCK_OBJECT) {
            return isDisconnect;
        }
    }

    public boolean isOver() {
        synchronized (LOCK_OBJECT) {
            return isOver;
        }
    }

    public boolean isStartPreview() {
        synchronized (LOCK_OBJECT) {
            return isStartPreview;
        }
    }

    public boolean isStopPreview() {
        synchronized (LOCK_OBJECT) {
            return isStopPreview;
        }
    }

    /**
     * Removes whatever instance is registered under the given id, which need not be this instance.
     */
    public void removeCurCounterP2p(String devId) {
        if (sCounterP2pMap != null) {
            sCounterP2pMap.remove(devId);
        }
    }

    /**
     * Clears the over flag and both preview flags but keeps connect and disconnect state, so an
     * instance that is still current and connected passes canStartPreview again.
     */
    public void resetToStartPreview() {
        synchronized (LOCK_OBJECT) {
            isOver = false;
            isStartPreview = false;
            isStopPreview = false;
        }
    }

    public void setOver(boolean over) {
        synchronized (LOCK_OBJECT) {
            isOver = over;
        }
    }

    public void setStopPreview(boolean stopPreview) {
        synchronized (LOCK_OBJECT) {
            isStopPreview = stopPreview;
        }
    }
    
    public void startPreview(boolean startPreview) {
        synchronized (LOCK_OBJECT) {
            isStartPreview = startPreview;
        }
    }

    /**
     * mDeviceBean is non-null here because the constructor already dereferenced it.
     */
    @Override
    public String toString() {
        return "CounterP2p{" +
                "baseIndex=" + baseIndex +
                ", isConnect=" + isConnect +
                ", isDisconnect=" + isDisconnect +
                ", isStartPreview=" + isStartPreview +
                ", isStopPreview=" + isStopPreview +
                ", isOver=" + isOver +
                ", devId='" + devId + '\'' + 
                ", mDeviceBean=" + mDeviceBean.getName() + 
                '}';
    }
}
