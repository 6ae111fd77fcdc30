/*
 * Wraps a base Context as the per-page host of a hybrid container, tracking the current Activity,
 * the page status and the listeners. The host Activity forwards its lifecycle and activity results
 * through the `onHost` methods, which update the weakly held Activity and the status and then
 * notify the registered listeners. `initWithContainerInstance` links a `ContainerInstance`,
 * registers native and JS components into the two managers, and then loads content. Interceptors
 * are held weakly, and their getters return null once the interceptors are released.
 */
package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.manager.JSComponentManager;
import com.calverex.smart.jsbridge.runtime.manager.NativeComponentManager;
import com.calverex.smart.jsbridge.runtime.register.JSComponentRegister;
import com.calverex.smart.jsbridge.runtime.register.NativeComponentRegister;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class HybridContext extends ContextWrapper {

    /**
     * Weak, so this context does not keep a destroyed Activity alive; it is set on create and
     * resume and cleared on destroy.
     */
    private WeakReference<Activity> mCurrentActivity;

    private ContainerInstance mContainerInstance;

    /**
     * Starts at `ON_LOAD`, becomes `ON_SHOW` on each resume and `ON_HIDE` on each stop; pause and
     * destroy leave it unchanged.
     */
    private PageStatus mPageStatus = PageStatus.ON_LOAD;

    private String mPageTag;

    /**
     * Copy-on-write sets iterate over a snapshot, so a listener can add or remove listeners during
     * a dispatch without a `ConcurrentModificationException`. Adding the same listener twice keeps
     * one entry.
     */
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();

    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArraySet<>();

    private WeakReference<ActivityLaunchInterceptor> mActivityLaunchInterceptor;

    private WeakReference<PermissionAwareInterceptor> mPermissionAwareInterceptor;

    private NativeComponentManager mNativeComponentManager;

    private JSComponentManager mJSComponentManager;


    /**
     * Both managers are built here with this context, so they exist before
     * `initWithContainerInstance` fills them.
     */
    public HybridContext(Context base) {
        super(base);
        mNativeComponentManager = new NativeComponentManager(this);
        mJSComponentManager = new JSComponentManager(this);
    }

    /**
     * Native components are keyed by id and JS components by name, so a later component with a
     * duplicate key replaces the earlier one.
     */
    private void registerComponent() {
        NativeComponentRegister nativeComponentRegister = new NativeComponentRegister();
        JSComponentRegister jsComponentRegister = new JSComponentRegister();
        List<INativeComponent> iNativeComponentList = nativeComponentRegister.getNativeComponent();
        for (INativeComponent iNativeComponent : iNativeComponentList) {
            mNativeComponentManager.registryComponent(iNativeComponent);
        }
        List<JSComponent> jsComponents = jsComponentRegister.getJSComponents(this);
        for (JSComponent jsComponent : jsComponents) {
            mJSComponentManager.registerJSComponent(jsComponent);
        }
    }

    public void addActivityEventListeners(ActivityEventListener listener) {
        if (listener != null) {
            mActivityEventListeners.add(listener);
        }
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.add(listener);
        }
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        return mActivityLaunchInterceptor != null ? mActivityLaunchInterceptor.get() : null;
    }

    @NonNull
    public NativeComponentManager getComponentManager() {
        return mNativeComponentManager;
    }

    public ContainerInstance getContainerInstance() {
        return mContainerInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    public JSComponentManager getJSComponentManager() {
        return mJSComponentManager;
    }


    public PageStatus getPageStatus() {
        return mPageStatus;
    }

    public String getPageTag() {
        return mPageTag;
    }

    public PermissionAwareInterceptor getPermissionAwareInterceptor() {
        return mPermissionAwareInterceptor != null ? mPermissionAwareInterceptor.get() : null;
    }

    /**
     * The instance is added as a lifecycle listener so it receives later `onHost` callbacks. Views
     * are set up before components are registered, and `loadContent` runs last so the page starts
     * with the components in place.
     */
    public void initWithContainerInstance(ContainerInstance containerInstance) {
        mContainerInstance = containerInstance;
        addLifecycleEventListener(containerInstance);
        mContainerInstance.setupViews();
        registerComponent();
        mContainerInstance.loadContent(this);
    }

    /**
     * The activity argument is not used; each registered `ActivityEventListener` receives the
     * request code, the result code and the data.
     */
    public void onHostActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onHostCreate(Activity activity) {
        mCurrentActivity = new WeakReference(activity);
    }

    /**
     * Listeners are notified before the reference is cleared; afterwards `getCurrentActivity`
     * returns null until the next create or resume.
     */
    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void onHostPause(Activity activity) {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference(activity);
        mPageStatus = PageStatus.ON_SHOW;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostStop(Activity activity) {
        mPageStatus = PageStatus.ON_HIDE;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostStop();
        }
    }

    public void removeActivityEventListeners(ActivityEventListener listener) {
        if (listener != null) {
            mActivityEventListeners.remove(listener);
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.remove(listener);
        }
    }

    /**
     * The runnable is dropped without notice when no Activity is held, when it has been collected,
     * or when it is finishing.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold the interceptor elsewhere, or
     * `getActivityLaunchInterceptor` returns null after collection.
     */
    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor activityLaunchInterceptor) {
        mActivityLaunchInterceptor = new WeakReference(activityLaunchInterceptor);
    }

    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor permissionAwareInterceptor) {
        mPermissionAwareInterceptor = new WeakReference(permissionAwareInterceptor);
    }
}
