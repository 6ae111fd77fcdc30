/*
 * Watches the main thread for stalls from a separate daemon-style loop thread and reports each
 * stall to registered callbacks. On each pass the loop adds interval to tick and, if tick was
 * zero, posts ticker to the main looper, which resets tick and reported when the main thread gets
 * to run it. If tick is still non-zero after sleeping one interval, the main thread has not run
 * ticker, so an AnrError is built and its cause's stack trace is sent as text to every callback,
 * once per stall. init starts the thread only in the main process and ties start and stop to
 * activity creation and destruction.
 */
package com.calverex.smart.crashcaught

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 处理和拦截 Java 卡顿
 */
class BlockHandler  private constructor() : Thread() {

    companion object {
        private const val TAG = "BlockHandler"
        private const val DEFAULT_ANR_TIMEOUT = 3000L
        internal val instance = BlockHandler()
    }

    init {
        name = TAG
    }

    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * 表示 App 进入了卡顿状态
     */
    @Volatile
    private var tick: Long = 0L

    /**
     * ANR 拦截监控间隔
     */
    private var interval = DEFAULT_ANR_TIMEOUT

    /**
     * 是否开始检测 ANR
     */
    private var isStarted = false

    /**
     * 是否已经初始化，避免重复初始化
     */
    private var init = false

    /**
     * 搜索线程名称用
     */
    private var namePrefix : String? = null

    @Volatile
    private var reported = false

    private var logThreadsWithoutStackTrace = false

    /**
     * Runs on the main thread, so resetting tick to zero here is the signal that the main thread
     * is responsive.
     */
    private val ticker: Runnable = Runnable {
        tick = 0
        reported = false
    }

    private val anrCallbacks = CopyOnWriteArrayList<ICrashCallback>()

    private fun startMonitor() {
        if (!isStarted) {
            // start() throws IllegalThreadStateException if this thread was already started; it is
            // caught and isStarted is still set.
            try {
                start()
            } catch (e: IllegalThreadStateException) {
                //ignore
            }
            isStarted = true
        }
    }

    /**
     * A null namePrefix makes run() build the error with AnrError.NewMainOnly; any non-null value,
     * the empty string included, is passed to AnrError.New instead.
     */
    internal fun reportMainThreadOnly() {
        namePrefix = null
    }

    internal fun reportAllThreads() {
        namePrefix = ""
    }

    internal fun reportThreadWith(prefix: String) {
        namePrefix = prefix
    }

    internal fun notifyJavaCrashed() {
        stopMonitor()
    }

    internal fun logThreadsWithoutStackTrace(log: Boolean) {
        this.logThreadsWithoutStackTrace = log
    }

    /**
     * Interrupting ends run(), either at the while check or through the InterruptedException
     * thrown from sleep.
     */
    private fun stopMonitor() {
        if (!isInterrupted) {
            interrupt()
            isStarted = false
        }
    }

    internal fun registerAnrCallback(callback: ICrashCallback) {
        // Skips a callback already in the list, so registering the same object twice does not make
        // it receive each report twice.
        if (!anrCallbacks.contains(callback)) {
            anrCallbacks.add(callback)
        }
    }

    internal fun unRegisterAnrCallback(callback: ICrashCallback) {
        if (anrCallbacks.contains(callback)) {
            anrCallbacks.remove(callback)
        }
    }

    internal fun init(application: Application) {
        // Set after the main-process check, so a call from another process also marks init done
        // without starting anything.
        if (init) {
            return
        }
        if (isMainProcess(application)) {
            startMonitor()
            ApplicationAgent.instance.apply {
                onCreate(application)
                registerCrossActivityLifecycleCallback(object : ApplicationAgent.CrossActivityLifecycleCallback{
                    override fun onCreated(activity: Activity) {
                        startMonitor()
                    }

                    // Destroying any activity stops the monitor; a later onCreated calls
                    // startMonitor again.
                    override fun onDestroyed(activity: Activity) {
                        stopMonitor()
                    }

                    override fun onPaused(activity: Activity) = Unit

                    override fun onResumed(activity: Activity) = Unit


                    override fun onStarted(activity: Activity) = Unit

                    override fun onStopped(activity: Activity) = Unit

                })
            }
        }
        init = true
    }

    override fun run() {

        while (!isInterrupted) {

            // With interval 3000, the first pass sets tick to 3000 and posts ticker; if the main
            // thread is blocked, the next check sees 3000 and reports, while later passes raise
            // tick to 6000 and beyond without reposting, and reported blocks a second report until
            // ticker runs.
            val needPost = tick == 0L

            tick += interval

            if (needPost) {
                uiHandler.post(ticker)
            }

            try {
                sleep(interval)
            } catch (e: InterruptedException) {
                break
            }

            if (tick != 0L && !reported) {
                L.i(TAG,"ANR")
                val error =
                    namePrefix?.let {
                        AnrError.New(tick,it,logThreadsWithoutStackTrace)
                    } ?: AnrError.NewMainOnly(tick)
                // A null cause gives an empty trace, so callbacks then receive an empty message.
                val stackTraceElements = error.cause?.stackTrace ?: emptyArray()
                val errorBuilder = StringBuilder()
                for (trace in stackTraceElements) {
                    errorBuilder.append(trace.toString())
                    errorBuilder.append("\n")
                }
                val errorMessage = errorBuilder.toString()
                L.e(TAG, "error message: $errorMessage")
                anrCallbacks.forEach {
                    L.i(TAG, "callback: $it")
                    // The first two arguments are always empty strings; only the third carries the
                    // joined stack trace.
                    it.onResult("", "", errorMessage)
                }
                reported = true
            }
        }
    }

    /**
     * run() reads interval on every pass, so a new value applies from the next sleep onward.
     */
    internal fun setInterval(timeoutInterval: Long = DEFAULT_ANR_TIMEOUT) {
        this.interval = timeoutInterval
    }
}
