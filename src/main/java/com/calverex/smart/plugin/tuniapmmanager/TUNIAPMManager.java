/*
 * Forwards APM events from a TUNI container to the StatService found through MicroContext, tagging
 * the maps it sends with container keys. Timed, tracked and plain events pass their bean fields
 * straight through. Linked events keep per-link timestamps in timeMap so they can report the time
 * between consecutive points. Performance data bypasses StatService and goes out as an
 * ACTION_UPDATE_PERFORMANCE_DATA broadcast. When StatService cannot be found, the calls that need
 * it report INTERNAL_ERROR.
 */
package com.calverex.smart.plugin.tuniapmmanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniapmmanager.bean.EventBean;
import com.calverex.smart.plugin.tuniapmmanager.bean.EventLinkBean;
import com.calverex.smart.plugin.tuniapmmanager.bean.PerformanceBean;
import com.calverex.smart.plugin.tuniapmmanager.bean.TrackEventBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * APM event reporting TUNI plugin
 *
 */
public class TUNIAPMManager extends ThingBaseUniPlugin implements ITUNIAPMManagerSpec {

    private StatService mStatService;

    public TUNIAPMManager(TUNIContext ctx) {
        super(ctx);
    }

    /**
     * Puts the container's rnUniKey from the extra bundle under _CONTAINER_UNI_KEY_ into the given
     * map in place and returns that same map. A null map or an empty key leaves it untouched.
     */
    private Map<String, Object> fillBasicParams(Map<String, Object> event) {
        String rnUniKey = getUniContext().getExtraBundle().getString("rnUniKey");
        if (event != null && !TextUtils.isEmpty(rnUniKey)) {
            event.put("_CONTAINER_UNI_KEY_", rnUniKey);
        }
        return event;
    }

    /**
     * The lookup result is cached only once it succeeds, so a null result is looked up again on
     * the next call.
     */
    @Nullable
    private StatService getStatService() {
        if (null == mStatService) {
            mStatService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        }
        return mStatService;
    }

    private static final String PARAMS_LINK_ID = "link_id";
    private static final String PARAMS_LINK_POINT_ = "link_point_";
    private static final String PARAMS_LINK_POINT_INDEX = "link_point_index";
    private static final String PARAMS_LINK_PARAMS = "link_params";
    /**
     * Every link point is reported under this single event id; link_id and link_point_index tell
     * the points apart.
     */
    private static final String LINK_EVENT_TAG = "link_9cad3c247f61d50930919c722fa2d742";
    private static final String PARAMS_LINK_TIME_COST = "link_time_cost";

    /**
     * Timestamps keyed by linkId and index, for example "login_2". An entry stays until the next
     * index of the same link removes it, and the map belongs to this plugin instance.
     */
    private final Map<String, Long> timeMap = new HashMap<>();

    /**
     * Reports link point {@code index}; from the second point on, adds the time since the previous point.
     */
    private void eventLink_N(int index, @NonNull EventLinkBean event, ITUNIChannelCallback<ThingPluginResult> success) {
        String currentKey = event.linkId + "_" + index;
        timeMap.put(currentKey, System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put(PARAMS_LINK_ID, event.linkId);
        map.put(PARAMS_LINK_POINT_INDEX, PARAMS_LINK_POINT_ + index);
        // Example: point 1 of link "a" at 1500 ms, after point 0 at 1000 ms, reports a cost of 500
        // and removes "a_0". If point 0 was never reported, no cost field is added.
        if (index > 0) {
            String previousKey = event.linkId + "_" + (index - 1);
            Long currentTime = timeMap.get(currentKey);
            Long previousTime = timeMap.remove(previousKey);
            if (currentTime != null && previousTime != null) {
                map.put(PARAMS_LINK_TIME_COST, currentTime - previousTime);
            }
        }
        map.put(PARAMS_LINK_PARAMS, event.params);
        // The timestamp above is recorded even when StatService is missing; success is reported
        // only when the event was handed to the service.
        if (getStatService() != null) {
            getStatService().eventObjectMap(LINK_EVENT_TAG, fillBasicParams(map));
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void beginEvent(TrackEventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getStatService() != null) {
            getStatService().beginEvent(event.eventName, event.identifier, event.attributes, fillBasicParams(event.infos));
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    @Override
    public void endEvent(TrackEventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getStatService() != null) {
            getStatService().endEvent(event.identifier, event.attributes, fillBasicParams(event.infos));
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    @Override
    public void event(EventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getStatService() != null) {
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                // These keys are set before fillBasicParams runs, so a non-empty rnUniKey from the
                // extra bundle replaces the stat signal key under _CONTAINER_UNI_KEY_.
                event.event.put("_CONTAINER_UNI_KEY_", getUniContext().getExtraEnv().getStatSignalKey());
                event.event.put("_MINIAPP_TYPE_", getUniContext().getExtraEnv().getMiniAppType());
            }
            getStatService().eventObjectMap(event.eventId, fillBasicParams(event.event));
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    @Override
    public void eventLink(@NonNull EventLinkBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Indexes 0 to 9 are accepted; any other value fails with LACK_OF_PARAM and records no
        // timestamp.
        if (event.linkIndex >= 0 && event.linkIndex <= 9) {
            eventLink_N(event.linkIndex, event, success);
            // eventLink_N reports success itself when StatService exists, so fail is called here
            // only when the service is missing.
            if (getStatService() == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM, "linkIndex must in [0,9]");
        }
    }

    @Override
    public void performanceEvent(@NonNull PerformanceBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // This path does not need StatService, so it reports success whenever sendBroadcast
        // returns.
        Intent performanceIntent = new Intent("ACTION_UPDATE_PERFORMANCE_DATA");
        performanceIntent.putExtra("launchData", event.launchData);
        performanceIntent.putExtra("launchDataTime", System.currentTimeMillis());
        if (getUniContext().getExtraEnv() != null) {
            performanceIntent.putExtra("WEB_ENV_ID", getUniContext().getExtraEnv().getEnvId());
        }
        // perfData is sent as a JSON string, and launchDataTime marks the time of this call in
        // milliseconds.
        performanceIntent.putExtra("perfData", JSON.toJSONString(event.perfData));
        performanceIntent.putExtra("PERFORMANCE_BIZ_DATA", true);
        getContext().sendBroadcast(performanceIntent);
        TUNIResultUtil.success(success);
    }

    @Override
    public void trackEvent(TrackEventBean event, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getStatService() != null) {
            getStatService().trackEvent(event.identifier, event.attributes, fillBasicParams(event.infos));
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }
}
