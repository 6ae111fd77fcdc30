/*
 * Extends MutableLiveData so that each observer sees only values sent after it subscribed, unless
 * it subscribes through sticky or stickyForever. observe and observeForever wrap the caller's
 * observer in a ThingObserverWrapper that records the channel version at wrapping time, keep
 * original-to-wrapper pairs in mObserverWrapperMap, and register the wrapper with LiveData.
 * setValue and postValue raise the version, and the wrapper's onChanged drops any delivery that is
 * not newer than the last one it passed on. The remove methods use the map to find the wrapper to
 * unregister, and onInactive deletes the channel from ThingLiveBusCore once no observers remain.
 */
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 *     原理:给observer包装版本号，只分发订阅之后的消息，并跟踪其生命周期以便及时反注册
 *
 *     单消息通道,一个类型实现允许多个消息通道
 * </p>
 *
 * <p>
 *     1.支持post方法消息发送，支持非粘性
 *     2.支持泛型实现及类型安全
 *     3.支持observerforever，可不绑定observer在任何地方注册接受事件，并在合适时机反注册
 * </p>
 */
@Keep
public class ThingLiveData<T> extends MutableLiveData<T> {

    public static final String TAG = "ThingLiveData";
    /**初始版本号*/
    static final int START_VERSION = -1;

    /**
     * 事件类型通道名称
     */
    private String channelName;

    /**
     * 当前通道的事件版本号，每次发送消息递增
     */
    private int mVersion = START_VERSION;

    /**
     * 原始观察者与其包装对象的映射
     */
    private final Map<Observer<? super T>, ThingObserverWrapper> mObserverWrapperMap;

    /**
     * 支持生命周期所有者监听观察者
     */
    public class LifecycleAttachedObserver extends ThingObserverWrapper implements LifecycleEventObserver {

        /**
         * 生命周期所有者
         */
        @NonNull
        final LifecycleOwner mOwner;

        public LifecycleAttachedObserver(@NonNull LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.mOwner = owner;
        }

        @Override
        public boolean isAttachedTo(LifecycleOwner owner) {
            return this.mOwner == owner;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // The owner's current state is checked rather than the event; on destruction the outer
            // removeObserver drops both the map entry and the LiveData registration, then this
            // wrapper stops listening to the lifecycle.
            if (Lifecycle.State.DESTROYED == mOwner.getLifecycle().getCurrentState()) {
                removeObserver(mObserver);
                mOwner.getLifecycle().removeObserver(this);
            }
        }
    }

    /**
     * 不绑定生命周期的观察者
     */
    public class ForeverActiveObserver extends ThingObserverWrapper {

        public ForeverActiveObserver(Observer<? super T> observer) {
            super(observer);
        }
    }

    /**
     * 自定义observer封装类，包装版本号
     */
    public abstract class ThingObserverWrapper implements Observer<T> {

        final Observer<? super T> mObserver;

        int mLastVersion = START_VERSION;

        public ThingObserverWrapper(Observer<? super T> observer) {
            this.mObserver = observer;
            // Starting at the current version makes the value LiveData replays on registration
            // look old. Example: after three sends mVersion is 2, so a new wrapper holds 2 and
            // skips the replay (2 >= 2); the next send makes mVersion 3, and since 2 < 3 it is
            // delivered and 3 is recorded.
            this.mLastVersion = mVersion;
        }

        /**
         * 消息回调(跳过旧消息)
         * @param t
         */
        @Override
        public void onChanged(T t) {

            //跳过旧消息
            if (mLastVersion >= mVersion) {
                return;
            }
            // The version is recorded before the callback, so a second dispatch of the same value
            // is skipped.
            mLastVersion = mVersion;
            //回调
            mObserver.onChanged(t);
        }

        public boolean isAttachedTo(LifecycleOwner owner) {
            // Only lifecycle-bound wrappers answer true, so removeObservers(owner) leaves forever
            // observers in the map.
            return false;
        }


    }

    /**
     *
     * @param channelName 通道名,可为事件class类型名
     */
    public ThingLiveData(String channelName) {
        mObserverWrapperMap = new HashMap<>();
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        //所有者已销毁时不再注册
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // A known observer reuses its wrapper, so with the same owner LiveData sees the same
        // object and does not add a second delivery.
        Observer ob = mObserverWrapperMap.get(observer);
        if (null == ob) {
            ob = new LifecycleAttachedObserver(owner, observer);
            mObserverWrapperMap.put(observer,(ThingObserverWrapper) ob);

            //监听所有者生命周期，销毁时反注册
            owner.getLifecycle().addObserver((LifecycleEventObserver) ob);
        }

        //以包装对象注册，由包装对象按版本号过滤旧消息
        super.observe(owner, (ThingObserverWrapper) ob);

    }

    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {

        Observer observerWrapper = mObserverWrapperMap.get(observer);
        if (observerWrapper == null) {
            observerWrapper = new ForeverActiveObserver(observer);
            mObserverWrapperMap.put(observer, (ThingObserverWrapper) observerWrapper);
        }
        super.observeForever((ThingObserverWrapper) observerWrapper);
    }

    //LiveData isActive() 为false 状态，即无活跃的观察者
    @Override
    public void onInactive() {
        super.onInactive();

        //自动回收
        if (!hasObservers()) {
            // Once the last observer is gone the channel deletes itself from the core registry,
            // and a later with(name) builds a fresh channel whose version starts again at -1.
            ThingLiveBusCore.getDefault().remove(this);
        }
    }

    @Override
    public void postValue(T value) {
        synchronized (this) {
            // The version increment is synchronized because postValue may run off the main thread
            // while setValue runs on it.
            mVersion++;
        }
        super.postValue(value);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {

        // Observers that have no map entry, such as those added through sticky or stickyForever,
        // are removed as given.
        Observer ob = mObserverWrapperMap.remove(observer);
        if (null == ob) {
            super.removeObserver(observer);
        } else {
            super.removeObserver(ob);
        }
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {

        //根据 lifecycleowner 清理所有观察者
        Iterator<Map.Entry<Observer<? super T>, ThingObserverWrapper>> iterator = mObserverWrapperMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // Only the map entries are dropped here; super.removeObservers then unregisters the
            // wrappers bound to that owner.
            if (iterator.next().getValue().isAttachedTo(owner)) {
                iterator.remove();
            }
        }
        super.removeObservers(owner);
    }

    /**
     * 根据当前线程选择 setValue 或 postValue
     * @param value
     */
    public void send(T value) {
        // On the main thread the value is applied at once; on any other thread it is queued for
        // the main thread through postValue.
        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    @Override
    public void setValue(T value) {
        synchronized (this) {
            mVersion++;
        }
        super.setValue(value);
    }

    /**
     * 粘性消息
     * @param owner
     * @param observer
     */
    @MainThread
    public void sticky(LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        //不做版本包装，可收到订阅前的最后一条消息
        super.observe(owner,observer);
    }

    /**
     * 全局监听粘性消息
     * @param observer
     */
    @MainThread
    public void stickyForever(@NonNull Observer<? super T> observer) {
        // The raw observer is registered without a wrapper or map entry, so it gets the latest
        // value at once and is removed by passing the same object to removeObserver.
        super.observeForever(observer);
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
