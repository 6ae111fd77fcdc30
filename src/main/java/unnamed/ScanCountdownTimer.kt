package unnamed

import android.os.Handler
import android.os.Looper

/** Calls [onTimeout] on the main thread once [seconds] have passed since startCountdown, unless stopped before. */
class ScanCountdownTimer(private val seconds: Long, private val onTimeout: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { onTimeout() }

    fun startCountdown() {
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, seconds * 1000)
    }

    fun stopCountdown() {
        handler.removeCallbacks(timeout)
    }
}
