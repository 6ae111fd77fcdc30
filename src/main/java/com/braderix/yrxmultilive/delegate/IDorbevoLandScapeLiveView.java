/*
 * A callback reporting that playback of a stream for a uid has finished, with a state code.
 */
package com.braderix.yrxmultilive.delegate;

public interface IDorbevoLandScapeLiveView {

    void onLpCameraPlayFinish(String uid, String streamId, int state);
}
