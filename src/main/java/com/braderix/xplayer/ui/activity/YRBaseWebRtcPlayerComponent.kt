/*
 * Empty abstract subtype adding nothing to YRBasePlayerComponent; its state and audio control are
 * all inherited.
 */
package com.braderix.xplayer.ui.activity

abstract class YRBaseWebRtcPlayerComponent: YRBasePlayerComponent() {

}
