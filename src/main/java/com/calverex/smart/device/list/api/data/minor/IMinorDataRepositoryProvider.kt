package com.calverex.smart.device.list.api.data.minor

/** The list's minor data: caches, repositories and the event handler that runs them. */
interface IMinorDataRepositoryProvider {
    fun provideMinorDataCacheManager(): IMinorDataCacheManager

    fun provideMinorDataRepositories(): List<IMinorDataRepository>

    fun addRepo(repo: IMinorDataRepository)

    fun removeRepo(repo: IMinorDataRepository)

    fun provideEventHandler(): IMinorDataEventHandler
}
