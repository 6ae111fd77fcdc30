/*
 * Shows the cache-cleaner row with the current cache size as its subtitle, and only when a
 * ClearCacheService is registered. A tap broadcasts global_clear_event and resets the retry
 * counter. clearCache then clears, waits 800 ms and rereads the size. It repeats until the size
 * reads zero or the retries run out, then shows a success toast and updates the cell.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.base.R
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon

@ArcherCell(name = "personal_setting_cache", type = CellType.DEFAULT)
class CacheCell : SubTitleClickableCell() {

    /**
     * Retry count for one clearing run. It is reset on each tap and when a run ends.
     */
    private var clearNum = 0

    private fun clearCache(){
        MicroContext.findServiceByInterface<ClearCacheService>(ClearCacheService::class.java.name)?.clearCache(MicroContext.getApplication())
        // 缓存未清空时最多重试3次
        ThreadEnv.ui().executeDelay(Runnable {
            // A null size counts as 0KB. Stripping KB and M leaves only the number: for example,
            // "0KB" becomes "0" and ends the loop, while "1.2M" becomes "1.2" and leads to another
            // retry.
            val cache = getCacheSize() ?: "0KB"
            val replace = cache.replace("KB", "").replace("M", "")
            // Because of the >= 3 check, one run calls clearCache at most four times: the first
            // call plus three retries, with clearNum going 0, 1, 2, 3.
            if ("0" == replace || clearNum >= 3){
                clearNum = 0
                ThingToast.showIcon(MicroContext.getApplication(), MicroContext.getApplication().getString(
                    com.calverex.smart.base.R.string.thing_cache_cleaner_succ), ToastIcon.RIGHT)
                // Asks the container to update this cell so the displayed subtitle can change
                // after clearing.
                containerControl.updateCell(this)
            }else{
                clearNum++
                clearCache()
            }
        }, 800)

    }

    private fun getCacheSize(): String? {
        return MicroContext.findServiceByInterface<ClearCacheService>(
            ClearCacheService::class.java.name
        )?.getCacheSize(MicroContext.getApplication())
    }

    override fun onResume() {
        super.onResume()
        // 存在数据更新同步信息
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        return MicroContext.findServiceByInterface<ClearCacheService>(ClearCacheService::class.java.name) != null
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val contxt = viewHolder.itemView.context
        viewHolder.update(SubTitleClickableBean().apply {
            text = contxt.getString(com.calverex.smart.personal.setting.plug.R.string.thing_cache_cleaner)
            // The size is fetched on every bind and may be null when no ClearCacheService is
            // found.
            subTitle = getCacheSize()
        })
        viewHolder.itemView.setOnClickListener {
            UrlRouter.sendEvent("global_clear_event")
            clearNum = 0
            clearCache()
        }
    }

}
