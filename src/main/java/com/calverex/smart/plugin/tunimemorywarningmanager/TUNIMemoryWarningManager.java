/*
 * Bridges Android trim-memory callbacks to the plugin event bus. onMemoryWarning registers one
 * ComponentCallbacks2 on the context from getUniContext(). That callback's onTrimMemory fills the
 * shared mLevelBean and hands it to memoryWarning, which sends it as the
 * "TUNIMemoryWarningManager.memoryWarning" event. offMemoryWarning clears isOnListener and
 * unregisters the callback. The flag and the stored callback are the shared state, so events flow
 * only between an on call and the next off call.
 */
package com.calverex.smart.plugin.tunimemorywarningmanager;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel;

public class TUNIMemoryWarningManager extends ThingBaseUniPlugin implements ITUNIMemoryWarningManagerSpec {

    /**
     * Kept so offMemoryWarning can unregister the very instance that was registered; null means
     * none is registered.
     */
    private ComponentCallbacks2 mCallbacks2;
    /**
     * Checked inside onTrimMemory, so events stop as soon as the flag is cleared, even before the
     * callback is detached.
     */
    private boolean isOnListener;
    /**
     * One shared bean is reused for every event; its level is set to the trim level before each send.
     */
    final MemoryWarningLevel mLevelBean = new MemoryWarningLevel();

    public TUNIMemoryWarningManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    public void memoryWarning(MemoryWarningLevel data) {
        // Without a context the event is dropped silently and no error is raised.
        if (getUniContext() != null){
            TUNIEventBus.sendEvent(this.getUniContext(),"TUNIMemoryWarningManager.memoryWarning",data);
        }
    }

    /**
     * 停止监听内存警告。
     */
    @Override
    public void offMemoryWarning(ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        // The flag is cleared and the callback is detached; a later onMemoryWarning registers again.
        isOnListener = false;
        if (mCallbacks2 != null && getUniContext() != null) {
            getUniContext().getContext().unregisterComponentCallbacks(mCallbacks2);
            mCallbacks2 = null;
        }
        // Success is reported even when no callback was registered; the fail callback is not used.
        TUNIResultUtil.success(success);
    }

    /**
     * 开始监听内存警告。
     */
    @Override
    public void onMemoryWarning(ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        isOnListener = true;
        // Registration happens at most once while listening, so repeated on/off calls never stack
        // callbacks.
        if (mCallbacks2 == null) {
            mCallbacks2 = new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    // The three TRIM_MEMORY_RUNNING_* levels are mapped; background and
                    // UI-hidden levels emit an event carrying the level as received.
                    if (isOnListener) {
                        // Each matched branch stores the same constant it compared against, so in
                        // all cases the bean ends up with the level exactly as received.
                        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                            mLevelBean.level = ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
                        } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                            mLevelBean.level = ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
                        } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
                            mLevelBean.level = ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE;
                        } else {
                            mLevelBean.level = level;
                        }
                        // The same bean object is sent each time, with only its level changed.
                        memoryWarning(mLevelBean);
                    }
                }

                // Configuration changes and onLowMemory produce no event; only onTrimMemory does.
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {

                }

                @Override
                public void onLowMemory() {

                }
            };
            getUniContext().getContext().registerComponentCallbacks(mCallbacks2);
        }
        TUNIResultUtil.success(success);
    }
}
