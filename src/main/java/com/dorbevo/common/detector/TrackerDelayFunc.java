/*
 * Notification handler with the signature repeatWhen expects. Each incoming completion signal
 * becomes either a single delayed emission, which triggers another round, or an error that ends
 * the stream.
 */
package com.dorbevo.common.detector;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

class TrackerDelayFunc implements Func1<Observable<? extends Void>, Observable<?>> {

    public NetworkTrackerConfig config;

    @Override
    public Observable<?> call(Observable<? extends Void> observableFlat) {
        return observableFlat.flatMap(new Func1<Void, Observable<?>>() {
            @Override
            public Observable<?> call(Void aVoid) {
                // Repeat after the configured interval while the status is 0, otherwise end the repetition
                if(config == null || config.getStatus() != 0) {
                    // The error carries only the message "End" and terminates the resulting
                    // stream.
                    return Observable.error(new Throwable("End"));
                }
                // Converts seconds to milliseconds, so 30 gives 30000. Zero or a negative interval
                // falls back to 15000 ms.
                long delayTime = config.getIntervalSeconds() > 0 ? config.getIntervalSeconds() * 1000 : 15000;
                return Observable.just(1).delay(delayTime, TimeUnit.MILLISECONDS);
            }
        });
    }
}
