/*
 * Wraps the country-list endpoints as request methods for the picker and signup flows. Each method
 * builds an ApiParams from an API name and version, flags it as not requiring a session, and hands
 * it to the inherited asyncArrayList, which reports a list of CountryDataRespBean to the listener.
 * Only queryCountryList sends a country code and uses version "3.0"; the other four use "1.0" with
 * no extra argument.
 */
package com.calverex.smart.country.select.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;

import java.util.ArrayList;

public class CountryListBusiness extends Business {

    /**
     * General country list; the one endpoint that is queried with a country code.
     */
    private static final String THING_GET_COUNTRY_LIST = "thing.m.country.list";

    private static final String THING_GET_COUNTRY_LIST_CH = "thing.m.country.list.china";

    /**
     * Public, unlike the other general names, so code outside this class can refer to it.
     */
    public static final String THING_GET_COUNTRY_LIST_INTERNATIONAL = "thing.m.country.list.international";

    //注册使用的选择的国家的接口
    private static final String THING_REGISTER_GET_COUNTRY_LIST = "m.life.country.list";
    public static final String THING_REGISTER_GET_COUNTRY_LIST_INTERNATIONAL = "m.life.country.list.international";


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used for the full package; the caller's country code is passed as the third ApiParams
     * argument.
     */
    public void queryCountryList(String countryCode, ResultListener<ArrayList<CountryDataRespBean>> listener) {
        L.d("Business", "queryCountryList: queryCountryList");
        ThingApiParams apiRequestBean = new ApiParams(THING_GET_COUNTRY_LIST, "3.0", countryCode);
        // Each request here is flagged as not needing a session.
        apiRequestBean.setSessionRequire(false);
        // Parses the response as an array of CountryDataRespBean and reports it through the
        // listener's onSuccess or onFailure.
        asyncArrayList(apiRequestBean, CountryDataRespBean.class, listener);
    }

    public void queryCountryListCh(ResultListener<ArrayList<CountryDataRespBean>> listener) {
        L.d("Business", "queryCountryList: queryCountryList");
        ThingApiParams apiRequestBean = new ApiParams(THING_GET_COUNTRY_LIST_CH, "1.0");
        apiRequestBean.setSessionRequire(false);
        asyncArrayList(apiRequestBean, CountryDataRespBean.class, listener);
    }

    public void queryCountryListInternational(ResultListener<ArrayList<CountryDataRespBean>> listener) {
        L.d("Business", "queryCountryList: queryCountryList");
        ThingApiParams apiRequestBean = new ApiParams(THING_GET_COUNTRY_LIST_INTERNATIONAL, "1.0");
        apiRequestBean.setSessionRequire(false);
        asyncArrayList(apiRequestBean, CountryDataRespBean.class, listener);
    }

    /**
     * The countryCode parameter is not placed in the request, so the API name and version alone
     * select the result.
     */
    public void queryRegisterCountryListFull(String countryCode,ResultListener<ArrayList<CountryDataRespBean>> listener) {
        L.d("Business", "queryRegisterCountryListFull: queryCountryList");
        ThingApiParams apiRequestBean = new ApiParams(THING_REGISTER_GET_COUNTRY_LIST, "1.0");
        apiRequestBean.setSessionRequire(false);
        asyncArrayList(apiRequestBean, CountryDataRespBean.class, listener);

    }

    public void queryRegisterCountryListInternational(ResultListener<ArrayList<CountryDataRespBean>> listener) {
        L.d("Business", "queryRegisterCountryListInternational: queryCountryList");
        ThingApiParams apiRequestBean = new ApiParams(THING_REGISTER_GET_COUNTRY_LIST_INTERNATIONAL, "1.0");
        apiRequestBean.setSessionRequire(false);
        asyncArrayList(apiRequestBean, CountryDataRespBean.class, listener);
    }
}
