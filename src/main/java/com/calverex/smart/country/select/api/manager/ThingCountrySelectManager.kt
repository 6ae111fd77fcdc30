/*
 * Exposes the country-selection API as one process-wide object whose overrides each forward their
 * arguments unchanged to a single CountrySelectService and return its result as is. That service
 * is created on the first call to any of these methods, through the lazy delegate, and then reused
 * for all later calls, so callers never build or hold it. Nullable contexts, codes and callbacks
 * are passed through without checks here, so how null is treated is decided by the service.
 */
package com.calverex.smart.country.select.api.manager

import android.content.Context
import com.calverex.smart.android.base.bean.CountryBean
import com.calverex.smart.country.select.api.bean.CountryData
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import java.util.ArrayList

object ThingCountrySelectManager  : ICountrySelectService {

    /**
     * 延迟初始化，只有当第一次使用的时候才会生成对应的 service 对象
     */
    private val service: CountrySelectService by lazy(CountrySelectServiceInitializer)

    override fun setCountryCodeShow(show: Boolean) {
        service.setCountryCodeShow(show)
    }

    override fun gotoCountryListPage(context: Context?, countryCode: String?, callback: IGotoCountryListCallback?) {
        service.gotoCountryListPage(context, countryCode, callback)
    }

    /**
     * This overload and the next differ only by where the Boolean sits: needFilter comes before
     * countryCode, isRegister after it, and Kotlin picks the overload by that argument order.
     */
    override fun gotoCountryListPage(
        context: Context?,
        needFilter: Boolean,
        countryCode: String?,
        callback: IGotoCountryListCallback?
    ) {
        service.gotoCountryListPage(context, needFilter, countryCode, callback)
    }

    override fun gotoCountryListPage(
        context: Context?,
        countryCode: String?,
        isRegister: Boolean,
        callback: IGotoCountryListCallback?
    ) {
        service.gotoCountryListPage(context, countryCode, isRegister, callback)
    }

    /**
     * The String results here and below are non-null in the interface, so the service must supply
     * a value even for a null key or context.
     */
    override fun getCountryNum(key: String?): String {
       return service.getCountryNum(key)
    }

    override fun getCountryKey(context: Context?): String {
        return service.getCountryKey(context)
    }

    override fun getCountryData(context: Context?): CountryData {
        return service.getCountryData(context)
    }

    override fun getRegisterCountryData(context: Context?): CountryData {
        return service.getRegisterCountryData(context)
    }

    override fun getCountryDefault(context: Context?): String {
        return service.getCountryDefault(context)
    }

    override fun getCountryName(countryCode: String?): String {
        return service.getCountryName(countryCode)
    }

    override fun getCountryTitle(key: String?): String {
        return service.getCountryTitle(key)
    }

    override fun getConfigCountry(context: Context?): String {
        return service.getConfigCountry(context)
    }

    /**
     * Reads the service's countryBeans property instead of calling a method that takes a context,
     * and returns that list to the caller.
     */
    override fun getCountryBeans(): ArrayList<CountryBean> {
        return service.countryBeans
    }

    override fun getCountryConfig(context: Context?): String {
        return service.getCountryConfig(context)
    }

    override fun isChina(context: Context?): Boolean {
        return service.isChina(context)
    }

    /**
     * Passes the callback through without opening any page, unlike the gotoCountryListPage
     * overloads.
     */
    override fun registerSignupDefaultCountryData(callback: IGotoCountryListCallback?) {
        service.registerSignupDefaultCountryData(callback)
    }

}
