/*
 * Singleton hub holding two detection listeners and a Handler that turns messages into detection
 * events. The handler uses the constructing thread's Looper and falls back to the main Looper.
 * DetectorObserver reaches the plain listener through getListener. The handler delivers msg.what,
 * msg.arg1 and a packet-loss value parsed from msg.obj to the event listener.
 */
package com.dorbevo.common.detector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NetworkDetector {

    public static class NetworkDetectorHolder {
        /**
         * The instance is created when the holder class is first used, so the Looper comes from
         * the thread that first touches it.
         */
        public final static NetworkDetector instance = new NetworkDetector();
    }

    public final String routerKey = "router_number";
    public OnNetworkDetectionListener listener;
    public OnNetworkDetectionEventListener eventListener;
    public EventHandler handler;

    public static OnNetworkDetectionEventListener getEventListener(NetworkDetector detector) {
        return detector.eventListener;
    }

    public static OnNetworkDetectionListener getListener(NetworkDetector detector) {
        return detector.listener;
    }

    private NetworkDetector() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            handler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            handler = new EventHandler(this, looper);
        } else {
            // With no Looper available, handler stays null and no events can be posted.
            handler = null;
        }
    }

    public class EventHandler extends Handler {
        public WeakReference detectorRef;

        public EventHandler(NetworkDetector detector, Looper looper) {
            super(looper);
            detectorRef = new WeakReference(detector);
        }

        @Override
        public void handleMessage(Message msg) {
            // Packet loss defaults to 0 when obj is null. Otherwise obj's string must parse as a
            // double, for example "12.5" gives 12.5, or parseDouble throws NumberFormatException.
            double packetLoss = 0;
            if (msg.obj != null) {
                packetLoss = Double.parseDouble(msg.obj.toString());
            }
            // No event is delivered while no event listener is set.
            if (eventListener != null) {
                eventListener.onDetectionEvent(msg.what, msg.arg1, packetLoss);
            }
        }
    }

    public interface OnNetworkDetectionListener {
        void onDetected(TrackerRouterInfo info);
    }

    public interface OnNetworkDetectionEventListener {
        void onDetectionEvent(int cmd, int arg1, double packetLoss);
    }

    public enum DetectorPacketType {
        DETECTOR_PACKET_TYPE_ICMP,
        DETECTOR_PACKET_TYPE_UDP,
        DETECTOR_PACKET_TYPE_TCP
    }

}
