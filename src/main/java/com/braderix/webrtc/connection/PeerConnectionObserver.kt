/*
 * Implements PeerConnection.Observer by logging each callback under a tag built from deviceId, and
 * offers runWithChecking to run a block only for the peerConnectionId this observer was built
 * with. The class is open. Three reporting callbacks first call the interface's default bodies,
 * and all other callbacks here only log.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

/**
 * @Description: PeerConnectionImpl内核回调所有回调
 */
open class PeerConnectionObserver(deviceId: String, private val peerConnectionId : String) : PeerConnection.Observer {
    /**
     * Starts as the runtime class's simple name and is always replaced in init by the deviceId
     * form, so subclasses log under the same tag.
     */
    private var tag = this::class.java.simpleName
    init {
        tag = "PeerConnectionObserver-$deviceId"
    }

    /**
     * 检查是否为当前使用中的 PeerConnection
     */
    private fun isCurrentPeerConnection(peerConnectionId: String?): Boolean {
        // Null or empty never matches; with "pc1" given at construction, "pc1" passes while "pc2"
        // or "" is skipped.
        return !peerConnectionId.isNullOrEmpty() && peerConnectionId == this.peerConnectionId
    }

    /**
     * 统一使用此 runWithChecking 方法，保证触发回调前都检查过 peerConnection ID
     */
    fun runWithChecking(peerConnectionId: String, block: (peerConnectionId: String) -> Unit) {
        YRLog.d(tag) {
            "-->> runWithChecking current peerConnectionId ${this.peerConnectionId} check peerConnectionId $peerConnectionId"
        }
        // Nothing is returned, so callers cannot tell whether block ran; the debug line above is
        // written either way.
        if (isCurrentPeerConnection(peerConnectionId)) {
            block.invoke(peerConnectionId)
        }
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        YRLog.e(tag) {
            "-->> onSignalingChange state $signalingState"
        }
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        YRLog.e(tag) {
            "-->> onIceConnectionChange state $iceConnectionState"
        }
    }

    override fun onIceConnectionReceivingChange(isReceiving: Boolean) {
        YRLog.e(tag) {
            "-->> onIceConnectionReceivingChange changed $isReceiving"
        }
    }

    override fun onIceGatheringChange(gatheringState: PeerConnection.IceGatheringState?) {
        YRLog.e(tag) {
            "-->> onIceGatheringChange state $gatheringState"
        }
    }

    /**
     * Only the event is logged; the candidate is not read, so nothing is forwarded or queued here.
     */
    override fun onIceCandidate(yrIceCandidate: IceCandidate?) {
        YRLog.e(tag) {
            "-->> onIceCandidate "
        }
    }

    /**
     * Logs nsType only; the candidate is unused here too.
     */
    override fun onIceCandidateByType(candidate: IceCandidate?, nsType: String?) {
        YRLog.e(tag) {
            "-->> onIceCandidateByType nsType $nsType "
        }
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        YRLog.e(tag) {
            "-->> onIceCandidatesRemoved "
        }
    }

    /**
     * Receiver and streams are ignored, so this class picks up no remote track on its own.
     */
    override fun onAddTrack(receiver: RtpReceiver?, yrMediaStreams: Array<out MediaStream>?) {
        YRLog.e(tag) {
            "-->> onAddTrack "
        }
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        YRLog.e(tag) {
            "-->> onAddStream "
        }
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        YRLog.e(tag) {
            "-->> onRemoveStream "
        }
    }

    override fun onDataChannel(yrDataChannel: DataChannel?) {
        YRLog.e(tag) {
            "-->> onDataChannel "
        }
    }

    override fun onRenegotiationNeeded() {
        YRLog.e(tag) {
            "-->> onRenegotiationNeeded "
        }
    }


    /**
     * The recording callbacks log the integer they receive without interpreting it.
     */
    override fun onStartRecordStatuse(ret: Int) {
        YRLog.e(tag) {
            "-->> onStartRecordStatus ret $ret"
        }
    }

    override fun onStopRecordStatuse(ret: Int) {
        YRLog.e(tag) {
            "-->> onStopRecordStatus ret $ret"
        }
    }

    override fun onReportRecordTimestamp(time: Int) {
        YRLog.e(tag) {
            "-->> onReportRecordTimestamp time $time"
        }
    }


    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        // The interface's default body runs first, then the new state is logged.
        super.onConnectionChange(newState)
        YRLog.e(tag) {
            "-->> onConnectionChange state $newState"
        }
    }

    override fun onCallInfoReport(rtcStatsReport: String?, connectRet: Int, p2pType: Int) {
        // The default body runs first, then the stats text is logged whole; connectRet and p2pType
        // are passed on but not logged.
        super.onCallInfoReport(rtcStatsReport, connectRet, p2pType)
        YRLog.e(tag) {
            "-->> onCallInfoReport rtcStatsReport $rtcStatsReport"
        }
    }

    override fun onVideoPlayAbnormalInfoReport(
        playReport: String?,
        changeProtocol: Int,
        trackingType: Int
    ) {
        // Same order as above; the log line carries playReport and changeProtocol but not
        // trackingType.
        super.onVideoPlayAbnormalInfoReport(playReport, changeProtocol, trackingType)
        YRLog.e(tag) {
            "-->> onCallInfoReport playReport $playReport changeProtocol $changeProtocol"
        }
    }

}
