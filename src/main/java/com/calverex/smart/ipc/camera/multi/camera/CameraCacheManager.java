/*
 * Keeps multi-camera preview views in a two-level, access-ordered cache and parks released camera
 * connections so they can be picked up again. getCameraView looks a bean up first in the visible
 * cache, then in the pending-destroy cache, and only otherwise builds a new view; once
 * initialised, it attaches the result to the given container. When the visible cache grows past
 * its limit, its least recently used view moves to the pending-destroy cache. A main-thread
 * message then destroys that view after a delay, unless getCameraView reclaims it first. init must
 * be called before views are handed out, and destroyAll tears everything down so that init is
 * needed again.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CameraCacheManager {
    
    /**
     * viewPager 页面左右缓存预加载页面
     */
    public static final int VIEW_PAGE_LIMIT = 1;
    
    /**
     * 等待销毁的 view 缓存上限
     */
    private static final int ALL_CACHE_SIZE = 400;

    /**
     * 可见 view 缓存上限
     */
    private static final int MIN_CACHE_SIZE = 80;
    
    /**
     * Set once by the constructor from the SDK level: 16 up to Q, 32 above it.
     */
    public final int threadCountLimit;
    
    /**
     * 连接 p2p 的上限
     */
    private static int maxCacheConnectNum = 0;

    /**
     * 延时移除时间
     */
    private static final int CACHE_TIME = 30 * 1000;
    public static final int DELAY_DISCONNECT_TIME = 30 * 1000;
    
    /**
     * Gates getCameraView: false until init and again after destroyAll; volatile so a change made
     * on one thread is seen by the others.
     */
    private volatile boolean isInit;
    
    private OnFocusListener onFocusListener;
    
    /**
     * 屏幕上有可见 view 被放大的 camera
     */
    private MultiCameraBean focusCameraBean;
    
    /**
     * Static but assigned by the private constructor; the nested cache maps reach the handler
     * through it. It is built on the main looper, so delayed destroys run on the UI thread.
     */
    private static RemoveHandler sHandler;
    
    /**
     * 记录可见不可销毁的 camera 缓存
     */
    private final FixCacheMap sFixCacheMap = new FixCacheMap();
    
    /**
     * 记录退出界面正在倒数定期销毁的 camera 缓存
     */
    private final DestroyCacheMap sDestroyCacheMap = new DestroyCacheMap();
    
    /**
     * 记录退出界面正在倒数定期断开连接的 camera 缓存
     */
    private final DisconnectCacheMap sDisconnectCacheMap = new DisconnectCacheMap();

    /**
     * Builds a log fragment from page index and device name; a null bean yields null, so callers
     * can log without checking.
     */
    public static String getLogStr(MultiCameraBean multiCameraBean) {
        if (null == multiCameraBean) {
            return null;
        }
        DeviceBean deviceBean = multiCameraBean.getDeviceBean();
        return " pageIndex: " + multiCameraBean.getPageIndex() + " name: " + (deviceBean == null ? null : deviceBean.getName());
    }

    /**
     * Views waiting for their delayed destroy. Access order is on, so the eldest entry is the one
     * least recently read or written. Past 400 entries that view is destroyed at once and its
     * pending message is cancelled, so no timer is left for a view that is already gone.
     */
    public static class DestroyCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {
        private static final String TAG = DestroyCacheMap.class.getSimpleName();

        public DestroyCacheMap() {
            super(ALL_CACHE_SIZE, 0.75f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // LinkedHashMap calls this after each insertion; with the limit 400, the 401st entry
            // evicts the least recently accessed one.
            if (size() > ALL_CACHE_SIZE) {
                MultiCameraBean multiCameraBean = eldest.getKey();
                L.i(TAG, "removeEldestEntry: start eldest: " + getLogStr(multiCameraBean));
                sHandler.removeMsg(RemoveHandler.WHAT, multiCameraBean);
                MultiCameraView eldestView = eldest.getValue();
                if (eldestView != null) {
                    eldestView.destroy();
                }
                return true;
            } else {
                return false;
            }
        }

        @Nullable
        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView view = super.put(key, value);
            L.i(TAG, "put: " + getLogStr(key) + " size: " + size());
            return view;
        }

        @Nullable
        @Override
        public MultiCameraView remove(@Nullable Object key) {
            MultiCameraView view = super.remove(key);
            // The cast assumes callers pass a bean or null; any other key type throws
            // ClassCastException here, after the removal has already happened.
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return view;
        }
    }

    /**
     * Connections parked after their view left the screen, keyed by bean and access ordered. Going
     * past maxCacheConnectNum releases the least recently used helper with release(false) and
     * drops it from the map.
     */
    public static class DisconnectCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraHelper> {
        private static final String TAG = DisconnectCacheMap.class.getSimpleName();

        public DisconnectCacheMap() {
            // This runs during instance field initialisation, before the constructor body assigns
            // maxCacheConnectNum, so the capacity passed here is 0. The size limit itself is read
            // on every insertion, so it follows the value the constructor sets.
            super(maxCacheConnectNum, 0.75f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraHelper> eldest) {
            // With a limit of 0 (SDK up to N_MR1) every put is evicted at once: the size becomes
            // 1, and 1 > 0, so the helper is released straight away. With 16, the 17th parked
            // helper pushes out the eldest.
            if (size() > maxCacheConnectNum) {
                L.i(TAG, "removeEldestEntry: start eldest: " + getLogStr(eldest.getKey()));
                MultiCameraHelper multiCameraHelper = eldest.getValue();
                if (multiCameraHelper != null) {
                    multiCameraHelper.release(false);
                }
                return true;
            } else {
                return false;
            }
        }

        @Nullable
        @Override
        public MultiCameraHelper put(MultiCameraBean key, MultiCameraHelper value) {
            MultiCameraHelper helper = super.put(key, value);
            L.i(TAG, "put: " + getLogStr(key) + " size: " + size());
            return helper;
        }

        @Nullable
        @Override
        public MultiCameraHelper remove(@Nullable Object key) {
            MultiCameraHelper helper = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return helper;
        }
    }
    
    /**
     * Inner (non-static) so that eviction can reach the enclosing instance's sDestroyCacheMap.
     * Holds views usable on screen, access ordered, up to 80.
     */
    public class FixCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {

        private final String TAG = FixCacheMap.class.getSimpleName();

        public FixCacheMap() {
            super(MIN_CACHE_SIZE, 0.75f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // Past 80 entries the least recently accessed view is not destroyed. It moves to the
            // destroy cache with a 30 000 ms RemoveHandler message, which gives getCameraView a
            // window to reclaim it.
            if (size() > MIN_CACHE_SIZE) {
                MultiCameraBean multiCameraBean = eldest.getKey();
                Message msg = Message.obtain();
                msg.what = RemoveHandler.WHAT;
                msg.obj = multiCameraBean;
                sHandler.sendMsgDelayed(msg, CACHE_TIME);
                sDestroyCacheMap.put(multiCameraBean, eldest.getValue());
                return true;
            } else {
                return false;
            }
        }

        @Nullable
        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView view = super.put(key, value);
            L.i(TAG, "put: " + getLogStr(key) + " size: " + size());
            return view;
        }

        @Nullable
        @Override
        public MultiCameraView remove(@Nullable Object key) {
            MultiCameraView view = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return view;
        }
    }
    
    /**
     * Runs delayed destroys on the looper it is built with. Each message carries its bean as obj,
     * so timers can be cancelled one bean at a time with removeMsg.
     */
    public class RemoveHandler extends Handler {

        public static final int WHAT = 1;

        private final String TAG = RemoveHandler.class.getSimpleName();
        
        public RemoveHandler(Looper mainLooper) {
            super(mainLooper);
        }
        
        
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            
            MultiCameraBean multiCameraBean = (MultiCameraBean) msg.obj;
            // A bean no longer in the destroy cache yields null, so nothing is destroyed and the
            // remove below changes nothing.
            MultiCameraView view = sDestroyCacheMap.get(multiCameraBean);
            if (view != null) {
                view.destroy();
            }
            sDestroyCacheMap.remove(multiCameraBean);
        }

        public void removeMsg(int what, MultiCameraBean multiCameraBean) {
            L.i(TAG, "removeMsg: " + getLogStr(multiCameraBean));
            // Removes only the queued messages with this what whose obj is this bean; timers for
            // other beans stay queued.
            removeMessages(what, multiCameraBean);
        }

        public boolean sendMsgDelayed(Message msg, long delayMillis) {
            L.i(TAG, "sendMsgDelayed: " + getLogStr((MultiCameraBean) msg.obj));
            // Returns the Handler result, which is false when the message could not be queued, for
            // example when the looper is quitting.
            return sendMessageDelayed(msg, delayMillis);
        }
    }
    
    /**
     * Makes a full-size view with the same margin on every side; its children cannot take focus,
     * and touching it does not focus it.
     */
    private MultiCameraView genCameraView(Context context, int gap_divider) {
        MultiCameraView view = new MultiCameraView(context);
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        view.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = gap_divider;
        layoutParams.topMargin = gap_divider;
        layoutParams.rightMargin = gap_divider;
        layoutParams.bottomMargin = gap_divider;
        view.setLayoutParams(layoutParams);
        return view;
    }
    
    /**
     * 从缓存中取出或新建 view，并添加到 container 中
     */
    public MultiCameraView getCameraView(MultiCameraBean multiCameraBean, ViewGroup container, Context context, int gap, int pageSize) {
        // Returns null until init has been called, and again after destroyAll.
        if (!isInit) {
            return null;
        }
        // 优先访问可见的 cache
        MultiCameraView cameraView = sFixCacheMap.get(multiCameraBean);
        if (cameraView == null) { // 不存在可见的 cache
            // 其次访问可销毁的 cache
            cameraView = sDestroyCacheMap.get(multiCameraBean);
            if (cameraView != null) {// 可销毁的 cache 命中，从可销毁的 cache 中放入可见中
                // The pending destroy is cancelled first. Otherwise, if this view were parked
                // again later, the old message would destroy it early: reclaimed at 10 s and
                // parked again at 20 s, it would die at 30 s instead of 50 s.
                sHandler.removeMsg(RemoveHandler.WHAT, multiCameraBean);
                sDestroyCacheMap.remove(multiCameraBean);
                // This put may itself push the visible cache's eldest entry out to the destroy
                // cache.
                sFixCacheMap.put(multiCameraBean, cameraView);
            }
        }
        if (cameraView == null) { // 不存在任何的 cache
            // 创建并放入可见的 cache
            cameraView = genCameraView(context, gap);
            sFixCacheMap.put(multiCameraBean, cameraView);
        } else { // 存在 cache，但是如果 cameraView 已经有了父亲，需要断开
            // A cached view may still be attached to an earlier page's container, and a View can
            // have only one parent, so it is detached before being added below.
            ViewUtil.removeFromParent(cameraView);
        }
        cameraView.setCameraBean(multiCameraBean, pageSize);
        // Identity comparison: only the exact bean object passed to setFocusCameraBean counts as
        // focused. A re-added focused view gets PTZ focus again and the listener is notified
        // again.
        if (multiCameraBean == focusCameraBean) {
            cameraView.setPTZFocus(true);
            if (onFocusListener != null) {
                onFocusListener.onFocusChanged(cameraView);
            }
        }
        ViewUtil.addView(container, cameraView);
        return cameraView;
    }
    
    /**
     * Null is ignored, and setting the same bean again does nothing. Only views in the visible
     * cache are updated. The bean is stored even when it has no view yet, so getCameraView applies
     * focus once that view is created.
     */
    public void setFocusCameraBean(MultiCameraBean multiCameraBean) {
        if (multiCameraBean == null) {
            return;
        }
        if (this.focusCameraBean != multiCameraBean) {
            if (this.focusCameraBean != null) {
                MultiCameraView cachePreviewView = sFixCacheMap.get(focusCameraBean);
                if (cachePreviewView != null) {
                    cachePreviewView.setPTZFocus(false);
                }
            }
            MultiCameraView cachePreviewView = sFixCacheMap.get(multiCameraBean);
            if (cachePreviewView != null) {
                cachePreviewView.setPTZFocus(true);
                if (onFocusListener != null) {
                    onFocusListener.onFocusChanged(cachePreviewView);
                }
            }
            this.focusCameraBean = multiCameraBean;
        }
    }

    /**
     * Sets per-SDK limits: up to N_MR1 no connections are parked and 16 threads are allowed; up to
     * Q the values are 16 and 16; above that, 32 and 32. It also replaces the static handler that
     * the nested maps use.
     */
    private CameraCacheManager() {
        sHandler = new RemoveHandler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            threadCountLimit = 16;
            maxCacheConnectNum = 0;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            maxCacheConnectNum = 16;
            threadCountLimit = 16;
        } else {
            maxCacheConnectNum = 32;
            threadCountLimit = 32;
        }
    }

    /**
     * Lazy holder: the instance is created the first time getInstance runs, and JVM class
     * initialisation makes that creation happen once.
     */
    public static CameraCacheManager getInstance() {
        return CameraCacheManagerInstance.INSTANCE;
    }

    public static class CameraCacheManagerInstance {
        private static final CameraCacheManager INSTANCE = new CameraCacheManager();

        private CameraCacheManagerInstance() {
        }
    }

    /**
     * Putting a bean that is already present replaces its helper without releasing the old one,
     * and moves the entry to the newest position.
     */
    public void addDisconnectCache(MultiCameraBean multiCameraBean, MultiCameraHelper multiCameraHelper) {
        // 判断当前缓存容器中，缓存的连接是否老化，以及是否大于阈值，是则释放
        sDisconnectCacheMap.put(multiCameraBean, multiCameraHelper);
    }

    /**
     * 销毁所有预览的 view，请注意！！！！
     */
    public void destroyAll() {

        // Cleared first so that a getCameraView call during teardown returns null instead of
        // filling the caches again.
        isInit = false;

        // 销毁可见的 view
        for (MultiCameraView cameraView : sFixCacheMap.values()) {
            cameraView.destroy();
        }

        // 清除等待销毁的 view
        for (MultiCameraView view : sDestroyCacheMap.values()) {
            view.destroy();
        }
        
        // 清除延时销毁的消息和等待断开的 connect
        sHandler.removeMessages(RemoveHandler.WHAT);
        // A copy: release(false) takes the helper out of the map itself.
        for (MultiCameraHelper helper : new ArrayList<>(sDisconnectCacheMap.values())) {
            if (helper != null) {
                helper.release(false);
            }
        }
        // clear does not call removeEldestEntry, so nothing is destroyed or released a second time
        // here.
        sDisconnectCacheMap.clear();
        sDestroyCacheMap.clear();
        sFixCacheMap.clear();
        // Focus and listener are reset as well, so callers must set them again after the next
        // init.
        focusCameraBean = null;
        onFocusListener = null;
    }

    public Map<MultiCameraBean, MultiCameraView> getCameraViewMap() {
        // Returns the live visible cache, not a copy. Because it is access ordered, even a get
        // through it changes which view is evicted next.
        return sFixCacheMap;
    }

    public MultiCameraBean getFocusCameraBean() {
        return focusCameraBean;
    }
    
    public void init() {
        // Must run before getCameraView will return views; destroyAll resets it.
        this.isInit = true;
    }

    /**
     * 老化机制在 {@link DisconnectCacheMap#removeEldestEntry(Map.Entry)}，不释放连接
     */
    public MultiCameraHelper removeDisconnectCache(MultiCameraBean snapshot) {
        // Returns the parked helper, or null if there is none, without releasing it, so the caller
        // takes over its connection.
        return sDisconnectCacheMap.remove(snapshot);
    }
    
    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    /**
     * Receives the view that gained PTZ focus, both from setFocusCameraBean and when getCameraView
     * hands out the focused bean's view.
     */
    public interface OnFocusListener{
        void onFocusChanged(MultiCameraView newPreviewView);
    }
}
