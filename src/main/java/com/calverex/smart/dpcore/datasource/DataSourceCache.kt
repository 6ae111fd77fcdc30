/*
 * Caches shared data source proxies by string key, wrapping each AbstractShareDataSource in a
 * ShareDataSourceProxy the first time its key is seen and returning that same proxy on later
 * requests. Proxies created through the white-list methods are also recorded in whiteList, which
 * cleanData skips when it resets cached data, while clean drops every entry, white-listed or not.
 * Keys are either given by the caller or taken from the source's canonical class name.
 */
package com.calverex.smart.dpcore.datasource

import java.util.concurrent.ConcurrentHashMap

/**
 * 数据缓存管理
 */
class DataSourceCache() {

    private var iShareDataSourceMap=ConcurrentHashMap<String, ShareDataSourceProxy<*,*>>()

    /**
     * 白名单
     */
    private var whiteList=ArrayList<AbstractShareDataSource<*,*>>()


    /**
     * 清理缓存
     */

    @Synchronized
    fun clean(){
        iShareDataSourceMap.clear()
        whiteList.clear()

    }
    /**
     * 清除缓存除了白名单里 ，白名单缓存一直存在
     */
    @Suppress("UNCHECKED_CAST")
    fun cleanData(){
        // Resets the data of each non-white-listed proxy but leaves it in the map, so later
        // lookups by the same key still return the same proxy object.
        iShareDataSourceMap.forEach {
            if (whiteList.contains(it.value)){
                return@forEach  // 继续遍历
            }
            (it.value as ShareDataSourceProxy<Any,Any>).clean()
        }
    }


    /**
     * 创建共享数据源
     */
     @Suppress("UNCHECKED_CAST")
     @Synchronized
     fun <S, F> createShareDataSource(key: String,
                                                                iShareDataSource: AbstractShareDataSource<S , F>
     ): AbstractCleanShareDataSource<S , F>
     {
         // An existing entry wins: the passed source is ignored and the cached proxy is returned
         // through an unchecked cast, so every caller of one key must use the same S and F.
         if (iShareDataSourceMap.containsKey(key))
         {
             return iShareDataSourceMap[key]as AbstractCleanShareDataSource<S, F>
         }

         val shareDataSourceProxy= ShareDataSourceProxy<S, F>(iShareDataSource)
         iShareDataSourceMap[key]=shareDataSourceProxy
         return shareDataSourceProxy
     }


    /**
     * 创建共享数据源并加入白名单保证数据缓存始终存在
     */

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <S, F> createShareDataSourceToWhiteList(
        iShareDataSource: AbstractShareDataSource<S , F>):AbstractCleanShareDataSource<S , F>
    {
        // With the class name as key, two instances of the same source class map to one proxy, and
        // the second instance passed in is discarded.
        val key=iShareDataSource::class.java.canonicalName?:""
        // Like the other @Synchronized creators, this check-then-put is locked; whiteList is a
        // plain ArrayList guarded by the same lock.
        if (iShareDataSourceMap.containsKey(key))
        {
            return iShareDataSourceMap[key]as AbstractCleanShareDataSource<S, F>
        }

        val shareDataSourceProxy= ShareDataSourceProxy<S, F>(iShareDataSource)
        iShareDataSourceMap[key]=shareDataSourceProxy
        whiteList.add(shareDataSourceProxy)
        return shareDataSourceProxy
    }

    /**
     * 按 key 创建共享数据源并加入白名单
     * @param key 缓存 key
     */

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <S, F> createShareDataSourceToWhiteList(key: String,
                                                          iShareDataSource: AbstractShareDataSource<S , F>)
            :AbstractCleanShareDataSource<S , F> {

        // If the key was first created without the white list, this returns that proxy without
        // adding it to whiteList, so cleanData still resets it.
        if (iShareDataSourceMap.containsKey(key))
        {
            return iShareDataSourceMap[key]as AbstractCleanShareDataSource<S, F>
        }
        val shareDataSourceProxy= ShareDataSourceProxy<S, F>(iShareDataSource)
        iShareDataSourceMap[key]=shareDataSourceProxy
        whiteList.add(shareDataSourceProxy)
        return shareDataSourceProxy

    }


    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <S, F> createShareDataSource(
        iShareDataSource: AbstractShareDataSource<S , F>
    ): AbstractCleanShareDataSource<S , F>
    {
        val key=iShareDataSource::class.java.canonicalName?:""
        if (iShareDataSourceMap.containsKey(key))
        {
            return iShareDataSourceMap[key]as AbstractCleanShareDataSource<S, F>
        }

        val shareDataSourceProxy= ShareDataSourceProxy<S, F>(iShareDataSource)
        iShareDataSourceMap[key]=shareDataSourceProxy
        return shareDataSourceProxy
    }

}
