/*
 * Adds nothing to YRBasePlayerViewModel, so instances behave exactly like their base.
 */
package com.braderix.xplayer.ui.viewmodel

class YRBaseWebRtcPlayerViewModel : YRBasePlayerViewModel() {
}
