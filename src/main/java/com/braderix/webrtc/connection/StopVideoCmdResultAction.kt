/*
 * Holds a fixed success flag and passes it to resultCallback when invoked.
 */
package com.braderix.webrtc.connection

class StopVideoCmdResultAction(private val resultCallback: (Boolean) -> Unit,private val isSuccess:Boolean) :
    () -> Unit {

    override fun invoke() {
        resultCallback.invoke(isSuccess)
    }
}
