/*
 * Counts down whole seconds on one scheduler thread and invokes the callback once the count runs
 * out. startCountdown cancels any running task, swaps in a fresh executor and restarts from
 * timeoutSeconds, then onTick runs every second; stopCountdown cancels and shuts down, and onTick
 * calls it itself before the callback.
 */
package unnamed

import com.calverex.smart.activator.core.kit.utils.logi
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ActiveCountdownTimer(private val timeoutSeconds: Long, private val timeoutCallback: () -> Unit) {

    private var executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private var remainingSeconds = timeoutSeconds
    private var countdownFuture: ScheduledFuture<*>? = null

    fun startCountdown() {
        logi("activeStep --- startCountdown", this::class.java.simpleName)
        countdownFuture?.cancel(true)
        executor.shutdown()
        remainingSeconds = timeoutSeconds
        // A shut-down executor rejects new tasks, so a new one is needed for every restart.
        executor = Executors.newScheduledThreadPool(1)
        countdownFuture = executor.scheduleAtFixedRate(
            { onTick() },
            0,  // initial delay
            1,  // period (1 second)
            TimeUnit.SECONDS
        )
    }

    /**
     * With timeoutSeconds = 3, ticks at 0, 1 and 2 seconds see 3, 2 and 1, and the tick at 3
     * seconds sees 0 and fires.
     */
    private fun onTick() {
        // Compares the value from before the decrement
        if (remainingSeconds-- <= 0) {
            // Stops first so no further tick runs the callback again.
            stopCountdown()
            logi("activeStep --- timeout", this::class.java.simpleName)
            timeoutCallback.invoke()
        }
    }

    fun stopCountdown() {
        logi("activeStep --- stopCountdown", this::class.java.simpleName)
        countdownFuture?.cancel(true)
        executor.shutdown()
    }

}
