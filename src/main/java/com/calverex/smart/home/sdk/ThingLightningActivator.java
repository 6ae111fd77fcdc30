package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingLightningActivator;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's lightning search: the cloud has the devices named search (thing.m.device.lightning.search.start), then is
 * asked each second what they found (thing.m.device.lightning.search.list); each found device is told once, until
 * the time runs out or the search is stopped.
 */
public class ThingLightningActivator implements IThingLightningActivator {
    static final long POLL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> reported = new HashSet<>();
    private volatile boolean running;
    private long until;
    private List<String> devIds;
    private SearchListener listener;

    @Override
    public void startSearch(List<String> devIds, long timeout, long searchTime, SearchListener listener) {
        stopSearch();
        this.devIds = devIds;
        this.listener = listener;
        reported.clear();
        running = true;
        until = System.currentTimeMillis() + Math.min(timeout, searchTime) * 1000;
        ApiParams params = new ApiParams("thing.m.device.lightning.search.start", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        params.putPostData("timeout", timeout);
        new Business().asyncRequest(params, Boolean.class, ThingHomeSdk.resultListener(result -> poll(), (code, message) -> running = false));
    }

    private void poll() {
        if (!running) return;
        ApiParams params = new ApiParams("thing.m.device.lightning.search.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        new Business().asyncArrayList(params, LightningSearchBean.class, new Business.ResultListener<ArrayList<LightningSearchBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LightningSearchBean> found, String apiName) {
                if (!running) return;
                if (found != null) {
                    for (LightningSearchBean bean : found) {
                        if (reported.add(bean.uuid) && listener != null) listener.onSearched(bean);
                    }
                }
                if (System.currentTimeMillis() + POLL_MS <= until) {
                    handler.postDelayed(ThingLightningActivator.this::poll, POLL_MS);
                } else {
                    stopSearch();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<LightningSearchBean> found, String apiName) {
                stopSearch();
            }
        });
    }

    @Override
    public void stopSearch() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }
}
