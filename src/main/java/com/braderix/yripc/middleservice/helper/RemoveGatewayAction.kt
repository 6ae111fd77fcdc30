/*
 * Mapping function that ignores its String input, calls removeGatewaySync for deviceId, then
 * returns an Observable of a single true.
 */
package com.braderix.yripc.middleservice.helper

import rx.Observable

internal class RemoveGatewayAction(private val deviceId: String) : (String) -> Observable<out Boolean> {

    override fun invoke(p1: String): Observable<out Boolean> {
        YRIPCHelper.removeGatewaySync(deviceId)
        return Observable.just(true)
    }
}
