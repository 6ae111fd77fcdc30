/*
 * Implements CountrySelectService and registers it under that interface name through
 * @ThingService. Most methods just delegate to ConfigCountry, CountryUtils, RegisterCountryUtils
 * or CountrySelectManager. getCountryName looks a name up in the country beans. isChina decides
 * from the stored phone code or from the package type. The three gotoCountryListPage overloads
 * each attach a one-shot observer to the selectCountry live event and then route to the
 * "country_list" page with their extras, so the page's choice comes back through the callback.
 */
package com.calverex.smart.country.select.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.CountrySelectManager;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.calverex.smart.country.select.model.ConfigCountry;
import com.calverex.smart.country.select.utils.CountryUtils;
import com.calverex.smart.country.select.utils.PackageUtils;
import com.calverex.smart.country.select.utils.RegisterCountryUtils;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;

@ThingService("com.calverex.smart.country.select.api.service.CountrySelectService")
public class CountrySelectServiceImpl extends CountrySelectService {
    @Override
    public String getConfigCountry(Context context) {
        // Returns the same value as getCountryConfig below.
        return ConfigCountry.getCountryConfig(context);
    }

    @Override
    public ArrayList<CountryBean> getCountryBeans() {
        return CountryUtils.getCountryBeans();
    }

    @Override
    public String getCountryConfig(Context context) {
        return ConfigCountry.getCountryConfig(context);
    }

    @Override
    public CountryData getCountryData(Context context) {
        return CountryUtils.getCountryData(context);
    }

    @Override
    public String getCountryDefault(Context context) {
        return CountryUtils.getCountryDefault(context);
    }

    @Override
    public String getCountryKey(Context context) {
        return CountryUtils.getCountryKey(context);
    }

    @Override
    public String getCountryName(String code) {

        // A null or empty code returns an empty string without searching.
        if (TextUtils.isEmpty(code)) {

            return "";
        }

        // Linear scan in which the first bean with an equal code wins. The locale picks the
        // Chinese or English name, and a null list or no match gives "".
        ArrayList<CountryBean> data = getCountryBeans();
        if (data != null) {

            for (CountryBean beans : data) {

                if (code.equals(beans.getCode())) {

                    return ThingCommonUtil.isZh(MicroContext.getApplication()) ? beans.getChinese() : beans.getEnglish();
                }
            }
        }

        return "";
    }

    @Override
    public String getCountryNum(String countryCode) {
        return CountryUtils.getCountryNum(countryCode);
    }

    @Override
    public String getCountryTitle(String countryCode) {
        return CountryUtils.getCountryTitle(countryCode);
    }

    @Override
    public CountryData getRegisterCountryData(Context context) {
        return RegisterCountryUtils.getCountryData(context);
    }

    @Override
    public void gotoCountryListPage(Context context, String code, IGotoCountryListCallback callback) {
        // The observer is attached before navigating so that a selection posted by the page cannot
        // be missed. observeForever is not tied to any lifecycle, so the observer removes itself
        // on its first change. That makes it one-shot, and a null value ends the wait without
        // calling the callback.
        ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().observeForever(new Observer<CountryRespBean>() {
            @Override
            public void onChanged(CountryRespBean countryRespBean) {
                ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().removeObserver(this);
                if (countryRespBean != null) {
                    // callback is not null-checked, so it must be non-null once a selection
                    // arrives.
                    callback.selectCountry(countryRespBean);
                }
            }
        });
        // Opens the page registered under "country_list", passing the current code so the page can
        // start from it.
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", code);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public boolean isChina(Context context) {

        if (PackageUtils.isFullPackage()) {
            // For the full package, China means the stored country data has phone code "86".
            // getCountryData is dereferenced directly, so it must not return null there.
            return "86".equalsIgnoreCase(getCountryData(context).getCountryCode());
        } else {
            // Other packages decide by package type alone, ignoring the stored country.
            return PackageUtils.isChinaPackage();
        }
    }

    @Override
    public void registerSignupDefaultCountryData(IGotoCountryListCallback callback) {
        RegisterCountryUtils.registerSignupDefaultCountryData(callback);
    }

    @Override
    public void setCountryCodeShow(boolean showFlag) {
        CountrySelectManager.setCountryCodeShow(showFlag);
    }

    @Override
    public void gotoCountryListPage(Context context, boolean needFilter, String code, IGotoCountryListCallback callback) {
        // Same one-shot observer as the first overload: it removes itself on the first change and
        // forwards only non-null selections.
        ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().observeForever(new Observer<CountryRespBean>() {
            @Override
            public void onChanged(CountryRespBean countryRespBean) {
                ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().removeObserver(this);
                if (countryRespBean != null) {
                    callback.selectCountry(countryRespBean);
                }
            }
        });
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", code);
        // Extra flag the list page reads under "need_filter"; otherwise identical to the first
        // overload.
        bundle.putBoolean("need_filter", needFilter);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void gotoCountryListPage(Context context, String code, boolean isRegisterSelectCountryCode, IGotoCountryListCallback callback) {
        ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().observeForever(new Observer<CountryRespBean>() {
            @Override
            public void onChanged(CountryRespBean countryRespBean) {
                ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().removeObserver(this);
                if (countryRespBean != null) {
                    callback.selectCountry(countryRespBean);
                }
            }
        });
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", code);
        // Marks the page as opened from the register flow; the value travels under
        // "is_register_select_country_code".
        bundle.putBoolean("is_register_select_country_code", isRegisterSelectCountryCode);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
