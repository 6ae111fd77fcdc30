/*
 * Rx observer that passes each TrackerRouterInfo to the detector's detection listener when one is
 * set. Completion and errors are ignored.
 */
package com.dorbevo.common.detector;

import rx.Observer;

class DetectorObserver implements Observer<TrackerRouterInfo> {

    /**
     * Must be assigned before the first onNext, because getListener reads a field from it.
     */
    public NetworkDetector detector;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(TrackerRouterInfo info) {
        if(NetworkDetector.getListener(detector) != null) {
            NetworkDetector.getListener(detector).onDetected(info);
        }
    }

}
