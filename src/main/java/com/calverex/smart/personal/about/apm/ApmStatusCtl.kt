/*
 * Holds one shared set of APM debug switches: whether to dump memory or thread stacks on upload,
 * and whether to show the APM button. The two services are looked up once, when the singleton is
 * built. If a service is missing, its support check returns false and its start or init call does
 * nothing. onAboutActCreate reads a remote flag, which defaults to open, and only then attaches
 * ClickCounter to the toolbar title. Five quick taps on the title set showApmButton, post the
 * singleton on ThingLiveBus for subscribers, and remove the listener.
 */
package com.calverex.smart.personal.about.apm

import android.content.Context
import android.view.View
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.apm.memoryflyapi.MemoryFlyService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.uispecs.R
import com.calverex.stencil.base.activity.BaseActivity
import com.thinglicps.smart.threadstackapi.ThreadStackService

/**
 * 控制是否开启 Memory Dump\ Apm 弹窗\ StackTracer
 *
 */
class ApmStatusCtl private constructor() {
    /**
     * Null when no implementation is registered; every use below is null-guarded.
     */
    private val memoryFlyService: MemoryFlyService? =
        MicroContext.findServiceByInterface(MemoryFlyService::class.java.name)

    private val threadStackService: ThreadStackService? =
        MicroContext.findServiceByInterface(ThreadStackService::class.java.name)

    var dumpMemoryWhenUpload = false
        get() = field
        set(value) {
            // Turning the switch on first runs initIfNeed with the application, and only then
            // stores the value. Turning it off only stores false and calls nothing on the service.
            if (value && memoryFlyService != null) {
                memoryFlyService.initIfNeed(MicroContext.getApplication())
            }
            field = value
        }

    var dumpStackWhenUpload = false

    var showApmButton = false

    /**
     * Returns true unless the tangram service and its CONFIG path both exist and their "open"
     * value is false. A missing service or path counts as open.
     */
    private fun canOpen(ctx: Context): Boolean {
        var result = true
        val tangramApiService =
            MicroContext.findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?
        tangramApiService?.let {
            val configValueGetter = it.path(CONFIG)
            configValueGetter?.let {
                result = configValueGetter.valueBoolean("open", true)
            }
        }
        return result
    }

    fun canOpenMemoryDump(ctx: Context?): Boolean {
        var result = false
        memoryFlyService?.also {
            result = it.isSupportMemoryDump(ctx)
        }
        return result
    }

    fun canOpenThreadStackTracker(ctx: Context?): Boolean {
        var result = false
        threadStackService?.also {
            result = it.isSupportThreadStackDump(ctx)
        }
        return result
    }

    fun onAboutActCreate(act: BaseActivity) {
        val ctx = act.application
        val open = canOpen(ctx)
        if (open) {
            val title = act.toolBar.findViewById<View>(R.id.toolbar_title)
            // A new ClickCounter is attached on each create, so its tap count starts at zero for
            // every About screen.
            title?.setOnClickListener(ClickCounter(act))
        }
    }

    fun openThreadStackTrace(ctx: Context?) {
        threadStackService?.also {
            if (!it.isStarted) {
                it.startUIThreadStackTrace(ctx)
            }
        }
    }

    companion object {
        val instance = ApmStatusCtl()

        const val CONFIG = "ApmStatus:config"

        const val MEMORY_KEY = "dumpMemory"
        const val THREAD_STACK_KEY = "dumpThreadStack"
    }

    /**
     * Each tap must come within 2000 ms of the previous one. For example, taps at 0, 1.5, 3, 4.5
     * and 6 s reach five and fire, but a gap of 2.1 s restarts the count at 1.
     */
    open class ClickCounter(val act: BaseActivity) : View.OnClickListener {
        var counter: Int = 0
        var lastTime: Long = 0

        override fun onClick(v: View?) {
            if (lastTime == 0L) { //第一次点击
                lastTime = System.currentTimeMillis()
                counter++
            } else {
                //连续点击中
                val tmp = System.currentTimeMillis()
                if (tmp - lastTime > 2000) { //超出时间，重新计数
                    lastTime = tmp
                    counter = 1
                } else {//在时间内
                    //累加
                    counter++
                    if (counter < 5) {
                        lastTime = tmp
                    } else {
                        // The counter is reset before notifying, so any later taps on another view
                        // with this same listener would start again from zero.
                        counter = 0
                        lastTime = 0L
                        instance.showApmButton = true
                        //发送消息通知订阅者
                        ThingLiveBus.with<ApmStatusCtl>(ApmStatusCtl::class.java)
                            .send(instance)

                        // 移除点击监听
                        v?.setOnClickListener(null)
                    }
                }
            }
        }
    }

}
