package com.calverex.listener;

/** Told of the location asked for at once (0, 0 when there is none). */
public interface LocationImmediateListener {
    void getLocationResult(double longitude, double latitude);
}
