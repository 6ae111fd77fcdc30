/*
 * Builds and holds the repositories that add minor data to device list items, together with the
 * cache manager it was given and one lazily created event handler. The repository list is built on
 * first access: five fixed repositories in a set order, plus a GHA repository when the Google Home
 * service is present and reports support. addRepo, addRepos and removeRepo change that same list.
 * provideMinorDataRepositories hands out the list itself, so callers see any later additions or
 * removals.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataEventHandler
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepository
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 辅助信息提供者
 * @see [IMinorDataRepositoryProvider]
 */
class MinorDataRepositoryProvider(
    private val cache: IMinorDataCacheManager,
    private val cacheUpdater: ICacheUpdater
) : IMinorDataRepositoryProvider {

    /**
     * A CopyOnWriteArrayList lets callers iterate the returned list while repositories are added
     * or removed, because each iteration works on a snapshot.
     */
    private val managers: CopyOnWriteArrayList<IMinorDataRepository> by lazy {
        val shortcutOpenRepository = ShortcutOpenRepository(cache)
        val matterDeviceRepository = MatterDeviceRepository()
        val extendedDpRepository = ExtendedDpRepository()
        val plugPlayDataRepository = PlugPlayDataRepository()
        // This order is the order callers get the repositories in. Only ShortcutOpenRepository and
        // SceneRecommendDataRepository receive the shared cache, and ShortcutOpenRepository
        // registers itself with it in its constructor.
        val preProcessList = arrayListOf(
            shortcutOpenRepository,
            matterDeviceRepository,
            extendedDpRepository,
            plugPlayDataRepository,
            SceneRecommendDataRepository(cache, cacheUpdater)
        )
        val list = CopyOnWriteArrayList(preProcessList)
        //设备大表补充仓储
        val googleHomeDeviceService = serviceOf(AbsGoogleHomeDeviceService::class)
        // When no such service is registered, the result is null and no GHA repository is added.
        googleHomeDeviceService?.let {
            if (it.isSupportGHA()) {
                list.add(GHADeviceListRepository(cacheUpdater))
            }
        }
        list
    }

    override fun provideMinorDataCacheManager(): IMinorDataCacheManager = cache

    /**
     * Returns the live list, not a copy.
     */
    override fun provideMinorDataRepositories(): List<IMinorDataRepository> = managers

    override fun addRepo(repo: IMinorDataRepository) {
        managers.add(repo)
    }

    /**
     * Adds the repositories in argument order. Unlike addRepo, this is not an interface override,
     * so it is reachable only through this class.
     */
    fun addRepos(vararg repos: IMinorDataRepository) {
        managers.addAll(repos)
    }

    override fun removeRepo(repo: IMinorDataRepository) {
        managers.remove(repo)
    }

    /**
     * Created once and bound to this provider, so every caller of provideEventHandler shares one
     * handler.
     */
    private val handler by lazy {
        MinorDataEventHandler(this)
    }

    override fun provideEventHandler(): IMinorDataEventHandler {
        return handler
    }
}
