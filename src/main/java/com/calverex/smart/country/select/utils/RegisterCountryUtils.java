/*
 * Supplies the country list, dialing codes and default country for a signup screen, and keeps four
 * static maps (dialing code, English name, Chinese name, spell) keyed by country abbreviation. In
 * a full package the list comes from local data through `CountryUtils`. Otherwise the first call
 * starts an async cloud request and serves local data until the cloud list arrives. When the cloud
 * list arrives, the maps are rebuilt and the callback set by `registerSignupDefaultCountryData`
 * gets the entry matching the code last chosen by `getCountryData`. Lookups call `getCountryBeans`
 * first, so the maps are filled before they are read.
 */
package com.calverex.smart.country.select.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.R;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;
import com.calverex.smart.country.select.model.CountryManager;
import com.calverex.smart.uispecs.component.contact.ContactItemInterface;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.bean.CountryViewBean;
import com.calverex.stencil.utils.CountryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class RegisterCountryUtils {

    private static final String TAG = "CountryDatahuohuo";
    /**
     * Set only by registerSignupDefaultCountryData; called when the cloud list loads, and skipped
     * while still null.
     */
    private static IGotoCountryListCallback mCallback;
    private static final HashMap<String, String> mIdRegisterWithNumHashMap = new HashMap<>();
    private static final HashMap<String, String> mIdRegisterWithEngHashMap = new HashMap<>();
    private static final HashMap<String, String> mIdRegisterWithChiHashMap = new HashMap<>();
    private static final HashMap<String, String> mIdRegisterWithPinHashMap = new HashMap<>();
    /**
     * Cloud country list; while it is empty, callers get local data instead.
     */
    private static final ArrayList<CountryBean> mRegisterCountryBeans = new ArrayList<>();
    /**
     * Set after the first full-package fill, so the maps are built once there, while each call
     * still rereads the local list.
     */
    private static boolean isPutInMap = false;
    /**
     * Guards against a second cloud request while one is in flight; cleared on success and on
     * error, so a failed request is retried on the next call.
     */
    private static boolean requestCloud = false;
    private static CountryBean mUsaBean = null;
    /**
     * Code last returned by getCountryData, matched against the cloud list when it arrives.
     */
    private static String mDefaultCountryCode = "";

    private RegisterCountryUtils() {

    }

    /**
     * Returns the list to show and makes sure the maps match some list. Outside a full package,
     * every call before the cloud list arrives refills the maps from local data.
     */
    public static ArrayList<CountryBean> getCountryBeans() {
        if(PackageUtils.isFullPackage()){
            ArrayList<CountryBean> countryData = CountryUtils.getCountriesData(MicroContext.getApplication());
            if(!isPutInMap) {
                putCountryDataToMap(countryData);
                isPutInMap = true;
            }
            return countryData;
        }else {
            if (!mRegisterCountryBeans.isEmpty()) {
                return mRegisterCountryBeans;
            } else {
                getCountryBeansFromCloud();
                ArrayList<CountryBean> countryData = CountryUtils.getCountriesData(MicroContext.getApplication());
                putCountryDataToMap(countryData);
                return countryData;
            }
        }
    }

    /**
     * Fire-and-forget: the result lands in mRegisterCountryBeans and the maps, not in the caller's
     * return value.
     */
    private static void getCountryBeansFromCloud() {
        if (!requestCloud && mRegisterCountryBeans.isEmpty()) {
            requestCloud = true;
            new CountryManager().getCountryListByCloud("", true, new IGetCountryListCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    requestCloud = false;
                }

                @Override
                public void onSuccess(ArrayList<CountryBean> arrayLists) {
                    requestCloud = false;
                    mRegisterCountryBeans.clear();
                    mRegisterCountryBeans.addAll(arrayLists);
                    // Rebuilds the maps from the cloud list, replacing the local entries loaded
                    // meanwhile.
                    putCountryDataToMap(arrayLists);
                    onRegisterCountryListCallBack();
                }
            });
        }
    }

    /**
     * 获取默认的Country data
     */
    public static CountryData getCountryData(Context context) {
        String key = null;
        String title = "";
        String code = null;
        // First choice is the SIM country; an empty key or one missing from the maps falls through
        // to the locale/time-zone guess below.
        key = getCountryKey(MicroContext.getApplication());
        if (!TextUtils.isEmpty(key)) {
            title = getCountryTitle(key);
            code = getCountryNum(key);
            L.i(TAG, "data 1：" + key + title + "  " + code);
        }
        // Map lookups give null for unknown keys, which TextUtils.isEmpty treats like empty, so
        // such keys also fall back here.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(code)) {
            key = getCountryDefault(MicroContext.getApplication());
            title = getCountryTitle(key);
            code = getCountryNum(key);
            L.i(TAG, "data  3：" + key + title + "  " + code);
        }
        String countryLogInfo = "data 4：" + key + title + "  " + code;
        L.i(TAG, countryLogInfo);
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(title)) {
            L.e(TAG, countryLogInfo);
        }
        // Full package falls back to code 1 with a USA title; other packages replace a missing
        // code with a code and title from getFitCountryBean, and keep an empty title if the code
        // was found.
        if(PackageUtils.isFullPackage()){
            if (TextUtils.isEmpty(code)) {
                code = "1";
            }
            if (TextUtils.isEmpty(title)) {
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    title = MicroContext.getApplication().getString(R.string.thing_usa_zh);
                } else {
                    title = "USA";
                }
            }
        }else {
            if (TextUtils.isEmpty(code)){
                CountryBean countryBean;
                if (!mRegisterCountryBeans.isEmpty()) {
                    countryBean = getFitCountryBean(mRegisterCountryBeans);
                } else {
                    countryBean = getFitCountryBean(CountryUtils.getCountriesData(MicroContext.getApplication()));
                }
                code = countryBean.getCode();
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    title = countryBean.getChinese();
                } else {
                    title = countryBean.getEnglish();
                }
            }
        }
        // Stored so a later cloud load can select the same code for the signup callback.
        mDefaultCountryCode = code;
        return new CountryData(title, code, "", "");
    }


    /**
     * Uses the region of the first configured locale; only when that is empty does it guess from
     * the time-zone ID, e.g. "Asia/Tokyo" gives "JP", "Europe/Paris" gives "DE", and anything
     * unmatched gives "US".
     */
    public static String getCountryDefault(Context context) {
        TimeZone tz = TimeZone.getDefault();
        String iso = null;
        iso = context.getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase();
        if (!TextUtils.isEmpty(iso)) {
            return iso;
        }
        String id = tz.getID();
        if (TextUtils.equals(id, "Asia/Shanghai")) {
            return "CN";
        } else if (TextUtils.equals(id, "Asia/Tokyo")) {
            return "JP";
        } else if (id.startsWith("Australia")) {
            return "AU";
        } else if (id.startsWith("Europe")) {
            return "DE";
        } else {
            return "US";
        }
    }

    /**
     * Upper-cased SIM country ISO; any exception, including a missing telephony service, leaves
     * the empty string.
     */
    public static String getCountryKey(Context context) {
        String key = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            key = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
        } catch (Exception e) {
        }
        return key;
    }

    /**
     * Gives "" for an empty key and null for a key not in the map.
     */
    public static String getCountryNum(String key) {
        getCountryBeans();
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return mIdRegisterWithNumHashMap.get(key);
    }

    /**
     * Picks the Chinese or English name map by the app's language; null when the key is unknown.
     */
    public static String getCountryTitle(String key) {
        getCountryBeans();
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
            return mIdRegisterWithChiHashMap.get(key);
        } else {
            return mIdRegisterWithEngHashMap.get(key);
        }
    }

    /**
     * In the international package, prefers a cached US entry; otherwise the first list entry;
     * with an empty or null list, a built-in China (86) or USA (1) entry chosen by package.
     */
    private static CountryBean getFitCountryBean(ArrayList<CountryBean> countryBeans) {
        if(PackageUtils.isInternationalPackage()){
            if (mUsaBean != null) {
                return mUsaBean;
            }
            String USA_KEY = "1";
            // The list is scanned for abbreviation "US" only when some entry in the maps has
            // dialing code "1".
            if (mIdRegisterWithNumHashMap.containsValue(USA_KEY)) {
                for (CountryBean countryBean : countryBeans) {
                    if ("US".equals(countryBean.getAbbr())) {
                        mUsaBean = countryBean;
                    }
                }
            }
            if (mUsaBean != null) {
                return mUsaBean;
            }
        }
        if (countryBeans != null && !countryBeans.isEmpty()) {
            return countryBeans.get(0);
        }

        CountryBean countryBean = new CountryBean();
        if (PackageUtils.isChinaPackage()) {
            countryBean.setChinese(MicroContext.getApplication().getString(R.string.thing_ch_zh));
            countryBean.setEnglish("China");
            countryBean.setCode("86");
        } else {
            countryBean.setChinese(MicroContext.getApplication().getString(R.string.thing_usa_zh));
            countryBean.setEnglish("USA");
            countryBean.setCode("1");
        }
        return countryBean;
    }

    /**
     * Builds one view item per map key, named in Chinese for zh/tw languages and in English
     * otherwise, with its code and spell. Items come in HashMap order, not sorted.
     */
    public static List<ContactItemInterface> getSampleContactList(boolean isExcludeChina) {
        boolean exclude = false;
        // China is left out only when asked, in a full package, and when the default country's
        // code is not 86.
        if (isExcludeChina && PackageUtils.isFullPackage()) {
            exclude = !isChina();
        }

        getCountryBeans();

        List<ContactItemInterface> sampleContactList = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = null;
        if (isZHORTW(MicroContext.getApplication())) {
            entries = mIdRegisterWithChiHashMap.entrySet();
        } else {
            entries = mIdRegisterWithEngHashMap.entrySet();
        }
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Drops every entry whose dialing code is 86, whatever its key.
            if (exclude && mIdRegisterWithNumHashMap.get(key) != null) {
                String countryNum = mIdRegisterWithNumHashMap.get(key);
                if ("86".equals(countryNum)) {
                    continue;
                }
            }
            CountryViewBean item = new CountryViewBean(key, value, mIdRegisterWithNumHashMap.get(key), mIdRegisterWithPinHashMap.get(key));
            sampleContactList.add(item);
        }
        return sampleContactList;
    }

    /**
     * The listener fires right away; it does not wait for the cloud request that getCountryBeans
     * may start.
     */
    public static void initCountryData(CountryDataGetListener listener) {
        getCountryBeans();
        if (listener != null) {
            listener.onSuccess();
        }
    }


    /**
     * Calls getCountryData, which also updates mDefaultCountryCode.
     */
    private static boolean isChina() {
        CountryData countryData = getCountryData(MicroContext.getApplication());
        String chinaKey = countryData.getCountryCode();
        return chinaKey != null && "86".equals(chinaKey);
    }

    /**
     * flag 0 follows the system language, 1 chinese, anything else not chinese; default 0
     */
    public static boolean isChineseLangWithSetting(String tag) {
        // Reads the stored flag under the given key, 0 when absent.
        int lag = StorageHelper.getIntValue(tag, 0);
        boolean result = false;
        switch (lag) {
            case 0:
                result = CommonUtil.isChineseLang();
                break;
            case 1:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public static boolean isZHORTW(Context context) {
        String lang = ThingCommonUtil.getLang(context);
        // Suffix check on the language string, so any value ending in "zh" or "tw" counts.
        if (lang.endsWith("zh") || lang.endsWith("tw")) {
            return true;
        }
        return false;
    }

    /**
     * Runs after a cloud load: finds the first entry whose code equals the last default code, else
     * falls back to getFitCountryBean, and hands its code and localized name to the callback.
     */
    private static void onRegisterCountryListCallBack() {
        if (mRegisterCountryBeans.isEmpty()) return;
        CountryBean localItem = null;
        for (CountryBean countryBean :
                mRegisterCountryBeans) {
            if (TextUtils.equals(countryBean.getCode(), mDefaultCountryCode)) {
                localItem = countryBean;
                break;
            }
        }
        if (localItem == null) {
            localItem = getFitCountryBean(mRegisterCountryBeans);
        }
        if (localItem == null) {
            return;
        }
        String updatedCountryName;
        if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
            updatedCountryName = localItem.getChinese();
        } else {
            updatedCountryName = localItem.getEnglish();
        }
        String updatedCountryCode = localItem.getCode();
        CountryRespBean bean = new CountryRespBean();
        bean.setC(updatedCountryCode);
        bean.setN(updatedCountryName);
        if (mCallback != null) {
            mCallback.selectCountry(bean);
        }
    }

    /**
     * Clears and rebuilds all four maps from the list, so they always reflect just one list.
     */
    public static void putCountryDataToMap(ArrayList<CountryBean> countryDatas) {
        mIdRegisterWithChiHashMap.clear();
        mIdRegisterWithEngHashMap.clear();
        mIdRegisterWithNumHashMap.clear();
        mIdRegisterWithPinHashMap.clear();
        int i = 0;
        int size = countryDatas.size();
        L.d(TAG, "putCountryDataToMap size" + size);
        while (i < size) {
            CountryBean countryData = countryDatas.get(i);
            String id = countryData.getAbbr();
            // the same abbreviation with another dialing code gets its own key
            if (mIdRegisterWithNumHashMap.containsKey(id) && !TextUtils.equals(mIdRegisterWithNumHashMap.get(id), countryData.getCode())) {
                L.d(TAG, "key " + id + "    code:" + countryData.getCode());
                id = countryData.getAbbr() + countryData.getCode();
            }
            mIdRegisterWithChiHashMap.put(id, countryData.getChinese());
            mIdRegisterWithEngHashMap.put(id, countryData.getEnglish());
            mIdRegisterWithNumHashMap.put(id, countryData.getCode());
            mIdRegisterWithPinHashMap.put(id, countryData.getSpell());
            ++i;
        }
        L.d(TAG, "mIdWithEngHashMap size" + mIdRegisterWithEngHashMap.size());
    }

    public interface CountryDataGetListener {
        void onSuccess();
    }

    public static void registerSignupDefaultCountryData(IGotoCountryListCallback callback) {
        mCallback = callback;
    }

    /**
     * Maps the response's short fields to a CountryBean; the single name n fills both the Chinese
     * and English names.
     */
    public static ArrayList<CountryBean> transforRespBeanToCountryBean(ArrayList<CountryRespBean> mNetCountryList) {
        ArrayList<CountryBean> countryBeans = new ArrayList<>();
        for (CountryRespBean item :
                mNetCountryList) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(item.getA());
            countryBean.setChinese(item.getN());
            countryBean.setEnglish(item.getN());
            countryBean.setCode(item.getC());
            countryBean.setSpell(item.getP());
            countryBeans.add(countryBean);
        }
        return countryBeans;
    }

    /**
     * Same field mapping as transforRespBeanToCountryBean, for CountryDataRespBean items.
     */
    public static ArrayList<CountryBean> transforToCountryBean(ArrayList<CountryDataRespBean> mNetCountryList) {
        ArrayList<CountryBean> countryBeans = new ArrayList<>();
        for (CountryDataRespBean item :
                mNetCountryList) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(item.getA());
            countryBean.setChinese(item.getN());
            countryBean.setEnglish(item.getN());
            countryBean.setCode(item.getC());
            countryBean.setSpell(item.getP());
            countryBeans.add(countryBean);
        }
        return countryBeans;
    }
}
