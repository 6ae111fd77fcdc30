/*
 * Holds one peer connection and its tracks, queues ICE candidates in arrival order until
 * flushPendingIceCandidates hands them to the connection, and tears everything down in release. A
 * flush needs peerConnection already assigned: with no connection the queue is still emptied and
 * nothing is added.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog
import com.braderix.webrtc.util.YRCoroutineHelper
import java.util.LinkedList
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

class PeerConnectionDelegate(deviceId: String) {

    var localAudioTrack: AudioTrack? = null
    var remoteAudioTrack: AudioTrack? = null
    var videoTrack: VideoTrack? = null
    var peerConnection: PeerConnection? = null

    //标识真正在使用的 PeerConnectionDelegate
    var active = false

    private var tag = PeerConnectionDelegate::class.java.simpleName

    init {
        tag = "PeerConnectionDelegate-$deviceId"
    }


    /**
     * 缓存待设置的 candidate，在 flushPendingIceCandidates 时统一设置
     */
    private var pendingIceCandidates = LinkedList<IceCandidate>()

    fun addPendingIceCandidate(iceCandidate: IceCandidate) {
        // The duplicate check is IceCandidate.equals run across the whole queue, so an equal
        // candidate queued earlier makes this one get dropped.
        if (pendingIceCandidates.contains(iceCandidate)) return //重复的直接丢弃
        pendingIceCandidates.add(iceCandidate)
    }

    fun clearPendingIceCandidates() {
        try {
            pendingIceCandidates.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun flushPendingIceCandidates() {
        try {
            while (pendingIceCandidates.size > 0) {
                val item = pendingIceCandidates.peek()
                YRLog.e(tag) {
                    "-->> flushPendingIceCandidates sdp answer sdp ${item?.sdp}"
                }
                item?.run { peerConnection?.addIceCandidate(this) }
                // The head is removed only after addIceCandidate returns, so if that call throws,
                // the loop ends in the catch with this candidate and every one behind it still
                // queued.
                pendingIceCandidates.remove()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun release(peerConnectionId : String = "") {
        YRLog.e(tag) {
            "-->> createSdpOffer callAction release peerConnectionId $peerConnectionId"
        }
        clearPendingIceCandidates()
        // Close runs on the calling thread, while dispose runs inside the task passed to
        // createTask. peerConnection is set to null only in that task's callback, whereas the
        // three track fields are nulled at the end of release itself.
        peerConnection?.close()
        //在线程内部释放

        YRCoroutineHelper.createTask(action = {
            YRLog.e(tag) {
                "-->> createSdpOffer callAction release peerConnectionId $peerConnectionId dispose start"
            }
            peerConnection?.dispose()
            YRLog.e(tag) {
                "-->> createSdpOffer callAction release peerConnectionId $peerConnectionId dispose end"
            }
            true
        }, callback = { _, _ ->
            peerConnection = null
        })
        localAudioTrack = null
        remoteAudioTrack = null
        videoTrack = null
    }


    /**
     * An ICE server URL as PeerConnection takes it: "stun:", "turn:" and "turns:" URLs as given,
     * a bare "host:port" as a TURN URL, and "" for a blank one (which callers drop).
     */
    fun formatIceUrl(url: String): String {
        val u = url.trim()
        if (u.isEmpty()) return ""
        // Prefix checks are case sensitive and the rest is not validated: " host:3478 " becomes
        // "turn:host:3478", and "STUN:x" becomes "turn:STUN:x".
        return if (u.startsWith("stun:") || u.startsWith("turn:") || u.startsWith("turns:")) u else "turn:$u"
    }
}
