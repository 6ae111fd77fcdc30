/*
 * Maps a config to a single TrackerRouterInfo by tracing the configured hosts in order until one
 * returns result code 0.
 */
package com.dorbevo.common.detector;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.network.NetworkUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class TrackerRouterFunc implements Func1<NetworkTrackerConfig, Observable<TrackerRouterInfo>> {
    @Override
    public Observable<TrackerRouterInfo> call(NetworkTrackerConfig config) {
        TrackerRouterInfo info = new TrackerRouterInfo();
        // A null config, or an empty or null host list, yields a new, empty TrackerRouterInfo.
        if(config == null) {
            return Observable.just(info);
        }

        for (String host : (List<String>) CollectionUtil.nullToEmptyList(config.getHosts())) {
            // If no host succeeds, the last host's result is emitted, and that result may be null.
            info = NetworkUtil.trackRouter(host, config.getPacketType());
            if (info != null && info.getResultCode() == 0) {
                // success
                break;
            }
        }
        return Observable.just(info);
    }
}
