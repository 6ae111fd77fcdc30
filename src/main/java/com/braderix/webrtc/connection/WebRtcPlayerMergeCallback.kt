/*
 * Joins the connection and player callbacks so one listener can implement both.
 */
package com.braderix.webrtc.connection

interface WebRtcPlayerMergeCallback : WebRtcConnectionCallback, WebRtcPlayerVCCallback
