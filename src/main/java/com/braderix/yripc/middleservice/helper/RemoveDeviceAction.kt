/*
 * Mapping function that ignores its String input, calls removeDeviceSync for deviceId, then
 * returns an Observable of a single true.
 */
package com.braderix.yripc.middleservice.helper

import rx.Observable

internal class RemoveDeviceAction(private val deviceId: String) : (String) -> Observable<out Boolean> {

    override fun invoke(p1: String): Observable<out Boolean> {
        YRIPCHelper.removeDeviceSync(deviceId)
        return Observable.just(true)
    }
}
