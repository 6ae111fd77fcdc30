/*
 * Keeps one process-wide pool of ThingWebview instances so a page can reuse a view that already
 * exists. Each pooled view is built on a MutableContextWrapper. Acquiring a view puts the caller's
 * Activity in as its base context. Recycling puts the application context back and blanks the
 * page. After a pooled view is handed out, a fresh view is offered to the pool 200 ms later on the
 * UI thread.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.MutableContextWrapper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebPools {

    private static final String TAG = WebPools.class.getSimpleName();
    /**
     * Unbounded thread-safe queue whose poll returns null when empty, which acquire treats as a
     * miss; only views whose context is a MutableContextWrapper are ever offered to it.
     */
    private final Queue<ThingWebview> mThingWebviews = new LinkedBlockingQueue<>();

    /**
     * The holder class is loaded on first call, so the single pool is created lazily and once.
     */
    public static WebPools getInstance() {
        return WebPoolsHolder.INSTANCE;
    }

    private ThingWebview acquireThingWebviewInternal(Activity activity) {
        ThingWebview thingWebview = mThingWebviews.poll();
        L.i(TAG, "acquireThingWebviewInternal  ThingWebview:" + thingWebview);
        if (thingWebview == null) {
            // pool has no object in it, so we need new a object
            final MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(activity);
            return new ThingWebview(mutableContextWrapper);
        } else {
            // set new ActivityContext to MutableContextWrapper
            final MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) thingWebview.getContext();
            // This cast holds because recycle enqueues only views whose context is a
            // MutableContextWrapper.
            mutableContextWrapper.setBaseContext(activity);
        }
        // The refill runs only on the pooled path; an empty pool hands out a new view without
        // scheduling one.
        ThreadEnv.ui().executeDelay(new Runnable() {
            @Override
            public void run() {
                //create a new thing webview instance and add to pool
                recycle(new ThingWebview(new MutableContextWrapper(ThingSdk.getApplication().getApplicationContext())));
            }
        }, 200L);
        return thingWebview;
    }

    private void recycleInternal(ThingWebview thingWebview) {
        try {
            if (thingWebview.getContext() instanceof MutableContextWrapper) {
                //remove Activity Context in MutableContext and set Application Context
                final MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) thingWebview.getContext();
                // getApplicationContext resolves through the current Activity base, so afterwards
                // the wrapper no longer references that Activity.
                mutableContextWrapper.setBaseContext(mutableContextWrapper.getApplicationContext());
                // Blanking the page means the next acquirer does not see the previous content.
                thingWebview.loadUrl("about:blank");
                L.i(TAG, "enqueue  ThingWebview:" + thingWebview);
                mThingWebviews.offer(thingWebview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ThingWebview acquireThingWebview(Activity activity) {
        return acquireThingWebviewInternal(activity);
    }

    public void recycle(ThingWebview thingWebview) {
        recycleInternal(thingWebview);
    }

    private WebPools() {
    }

    public static class WebPoolsHolder {
        public static final WebPools INSTANCE = new WebPools();

        private WebPoolsHolder() {
        }
    }
}
