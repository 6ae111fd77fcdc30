/*
 * Fetches the country list from the cloud and caches it locally. The endpoint is picked by the
 * package type reported by PackageUtils. On success, the response beans are converted to
 * CountryBean for the caller's callback. The raw response beans are then serialized to JSON and
 * written to a cache file on an IO thread. The second overload also sends full and international
 * packages to the register endpoints when fromRegister is true. If no package type matches, no
 * request is made and only an error is reported.
 */
package com.calverex.smart.country.select.model;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;
import com.calverex.smart.country.select.business.CountryListBusiness;
import com.calverex.smart.country.select.utils.CountryUtils;
import com.calverex.smart.country.select.utils.PackageUtils;
import com.calverex.stencil.utils.CountryFileCaches;

import java.io.IOException;
import java.util.ArrayList;

public class CountryManager {

    /**
     * countryName is sent only for the full package, where it becomes the country code of
     * queryCountryList.
     */
    public void getCountryListByCloud(String countryName, final IGetCountryListCallback callback) {

        CountryListBusiness listBiz = new CountryListBusiness();

        Business.ResultListener<ArrayList<CountryDataRespBean>> listener = new Business.ResultListener<ArrayList<CountryDataRespBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CountryDataRespBean> countryDataRespBeans, String apiName) {
                // A null callback is allowed; the request still runs and, on success, the cache is
                // still written.
                if (callback!= null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final ArrayList<CountryDataRespBean> countryDataRespBeans, String apiName) {
                // The caller is notified before the cache write is scheduled, so slow disk I/O
                // never delays the result.
                if (callback!= null) {
                    callback.onSuccess(CountryUtils.transforToCountryBean(countryDataRespBeans));
                }
                // The write runs on ThreadEnv.io() rather than the network callback thread. It
                // stores the untransformed response beans, not the converted CountryBean list.
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.i("CountryManager","run");
                        // fastjson turns the bean list into its JSON tree, and toString yields the
                        // JSON text that is written.
                        Object object = JSON.toJSON(countryDataRespBeans);
                        try {
                            // A failed write is only printed. The callback has already received
                            // the data, so the caller sees success either way.
                            CountryFileCaches.writeFile(MicroContext.getApplication(), com.calverex.stencil.utils.CountryUtils.transferFileName(MicroContext.getApplication(),true,false), object.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // The checks run in this order, so if several package predicates were true, the full
        // package would win.
        if (PackageUtils.isFullPackage()) {
            listBiz.queryCountryList(countryName, listener);
        } else if (PackageUtils.isChinaPackage()) {
            listBiz.queryCountryListCh(listener);
        } else if (PackageUtils.isInternationalPackage()) {
            listBiz.queryCountryListInternational(listener);
        } else {
            if (callback != null) {
                // The error code is an empty string here, unlike network failures, which carry the
                // server's code.
                callback.onError("", "no fit package type");
            }
        }
    }

    /**
     * Same flow as the overload above, but fromRegister switches full and international packages
     * to the signup endpoints.
     */
    public void getCountryListByCloud(String countryName, boolean fromRegister, final IGetCountryListCallback callback) {
        CountryListBusiness listBiz = new CountryListBusiness();

        Business.ResultListener<ArrayList<CountryDataRespBean>> listener = new Business.ResultListener<ArrayList<CountryDataRespBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CountryDataRespBean> countryDataRespBeans, String apiName) {
                if (callback!= null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final ArrayList<CountryDataRespBean> countryDataRespBeans, String apiName) {
                if (callback!= null) {
                    callback.onSuccess(CountryUtils.transforToCountryBean(countryDataRespBeans));
                }
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.i("CountryManager","run");
                        Object object = JSON.toJSON(countryDataRespBeans);
                        try {
                            CountryFileCaches.writeFile(MicroContext.getApplication(), com.calverex.stencil.utils.CountryUtils.transferFileName(MicroContext.getApplication(),true,false), object.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        if (PackageUtils.isFullPackage()) {
            if (!fromRegister) {
                listBiz.queryCountryList(countryName, listener);
            } else {
                listBiz.queryRegisterCountryListFull(countryName, listener);
            }
        } else if (PackageUtils.isChinaPackage()) {
            // The China package ignores fromRegister and always uses the China list.
            listBiz.queryCountryListCh(listener);
        } else if (PackageUtils.isInternationalPackage()) {
            if (!fromRegister) {
                listBiz.queryCountryListInternational(listener);
            } else {
                listBiz.queryRegisterCountryListInternational(listener);
            }
        } else {
            if (callback != null) {
                callback.onError("", "no fit package type");
            }
        }
    }
}
