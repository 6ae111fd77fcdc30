/*
 * Declares an abstract micro-service contract for intelligence cards: implementations supply
 * cached card data, routing, click and exposure statistics, feature flags, entry visibility and
 * new-tag state. Every function and property here is abstract, so all behaviour comes from
 * subclasses.
 */
package com.calverex.smart.intelligence.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.IntelligenceBean
import com.calverex.smart.intelligence.api.bean.IntelligenceStatEventInfo
import com.calverex.smart.intelligence.api.bean.MiniProgramWidgetBean
import com.calverex.smart.intelligence.api.bean.RecentlyMiniWidgetBean
import com.calverex.smart.intelligence.api.bean.RouteInfo
import org.json.JSONObject

abstract class AbsIntelligenceStateService: MicroService() {

    /**
     * Passed to the statistics and routing calls so an implementation can tell which screen
     * triggered the event.
     */
    enum class SourceFrom {
        HOME, INTELLIGENCE
    }
    companion object {

        /**
         * Public string constants for callers; nothing in this class reads them.
         */
        const val GATEWAY = "gateway"
        const val IPC = "ipc"
        const val SECURITY = "security"

    }

    abstract fun cardClickEventStat(eventInfo: IntelligenceStatEventInfo, sourceFrom: SourceFrom)

    abstract fun cardExposeEventStat(eventInfo: IntelligenceStatEventInfo, sourceFrom: SourceFrom)

    /**
     * Returns the cached list directly and may return null, unlike the getCache overloads, which
     * return nothing.
     */
    abstract fun getCacheSync(): List<IntelligenceBean>?

    abstract fun getCacheById(id: String, isHome: Boolean? = false): IntelligenceBean?

    abstract fun getCache()

    abstract val isHealthCenterEnabled: Boolean

    abstract fun getCache(cardId: String)

    /**
     * The LifecycleOwner may be null. Detaching through remove needs the same Observer instance
     * that was registered here.
     */
    abstract fun observer(lifecycleOwner: LifecycleOwner?, key: String, observer: Observer<Any>)

    abstract val isFeatureEnabled: Boolean

    abstract fun refresh(json: JSONObject?)

    abstract fun remove(observer: Observer<Any>)

    abstract val isGatewayEntranceEnabled: Boolean

    abstract fun route(context: Context?, cardId: String?, routeInfo: RouteInfo, sourceFrom: SourceFrom)

    /**
     * This overload takes no SourceFrom, so the source used is up to the implementation.
     */
    abstract fun route(context: Context?, cardId: String?, routeInfo: RouteInfo)

    abstract val isIpcEnabled: Boolean

    abstract val isSecurityEnabled: Boolean

    abstract val isSportHealthEnabled: Boolean

    abstract val isLocationEnabled: Boolean

    abstract fun resetExposed()

    abstract fun changeEntryVisibility(name: String, visible: Boolean)

    abstract fun getEntryVisibility(name: String): Boolean

    abstract fun getEntryVisibility(cardType: CardType): Boolean

    abstract val recentlyMiniCache: List<RecentlyMiniWidgetBean>

    abstract fun refreshRecentlyMiniWidget()

    abstract fun getMiniProgramWidgetCache(id: String): MiniProgramWidgetBean?

    abstract fun routeRecentlyMini(context: Context?, miniId: String, link: String)

    /**
     * Declared as a pair with onFragmentDestroy; they are meant to be called for the same
     * fragment.
     */
    abstract fun onFragmentCreate(fragment: Fragment)

    abstract fun onFragmentDestroy(fragment: Fragment)

    /**
     * Both new-tag methods accept a null cardId, so implementations must handle it.
     */
    abstract fun setNewTagStatus(cardId: String?, show: Boolean)

    abstract fun getNewTagStatus(cardId: String?): Boolean

    abstract fun startEnergyMiniProgram(context: Context?)

    abstract fun startHealthCenterMiniProgram(context: Context?)

}
