package com.calverex.smart.dpcore.datasource

/**
 * The shared data sources of a page, made from their class: one per key (or per class), kept while
 * the page lives; the white-listed ones keep their data across the page's reloads.
 */
interface IDataSourceManager {
    fun <S, F> createShareDataSource(key: String, clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSource(clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSourceToWhiteList(key: String, clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSourceToWhiteList(clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>
}
