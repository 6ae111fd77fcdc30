/*
 * Implements IDataSourceManager by creating a source instance through Class.newInstance, which
 * needs an accessible no-argument constructor, and handing it to the matching DataSourceCache
 * method.
 */
package com.calverex.smart.dpcore.datasource

/**
 * 内部实现类
 */
class DataSourceManager(private val mDatasource: DataSourceCache ): IDataSourceManager {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <S, F> createShareDataSource(
        key: String,
        clazz: Class<out AbstractShareDataSource<S, F>>
    ): AbstractCleanShareDataSource<S, F> {
        // The instance is built before the cache lookup, so when the key already exists a new
        // instance is created and then discarded in favour of the cached proxy.
        return mDatasource.createShareDataSource(key,
            clazz.newInstance())
    }

    override fun <S, F> createShareDataSourceToWhiteList(clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSourceToWhiteList(clazz.newInstance())    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        clazz: Class<out AbstractShareDataSource<S, F>>
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSourceToWhiteList(key, clazz.newInstance())

    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <S, F> createShareDataSource(clazz: Class<out AbstractShareDataSource<S, F>>
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSource(clazz.newInstance())

    }


}
