package com.calverex.smart.panel.download;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.stencil.utils.ThingRCTFileUtil;

public class I18NLoadManager {
    private boolean isLoaded;
    private I18nUpdateModel mI18nUpdateModel;

    /**
     * Check whether the language pack contains the current app language
     * @param productId product id
     * @param productVer product version
     * @param mI18nUpdateTime Multilingual update timestamp
     * @return true exists. otherwise false
     */
    public static boolean existI18nRegions(String productId , String productVer , long mI18nUpdateTime){
        String file = ThingRCTFileUtil.getI18nFileName(productId,productVer,mI18nUpdateTime);
        return FileUtil.isLangJsonRegionExists(file, ThingUtil.getLang(MicroContext.getApplication()));
    }


    /**
     * Read the stored flag for this product, version, timestamp and the current language
     * @param productId product id
     * @param productVer product version
     * @param timestamp Multilingual update timestamp
     */
    private static boolean getLangExistStatus(String productId ,String productVer  , long timestamp) {
        String productKey = ThingRCTFileUtil.getProductKey(productId, productVer);
        // The stored key is the MD5 (Base64) of prefix, product key and timestamp, with the raw
        // language code appended, so each language has its own flag.
        String key = I18N_DOWNLOADED_ONCE + productKey + timestamp;
        // Must match the key built in setLangExistStatus exactly, or the stored flag is never
        // found.
        key = MD5Util.md5AsBase64(key) + ThingUtil.getLang(MicroContext.getApplication());
        return ThingSecurityPreferenceGlobalUtil.getBoolean(key);
    }


    /**
     * Store the flag for this product, version, timestamp and the current language
     * @param productId product id
     * @param productVer product version
     * @param i18nTime Multilingual update timestamp
     * @param isSuccess value to store
     */
    public static void setLangExistStatus(String productId ,String productVer , long i18nTime, boolean isSuccess) {
        String productKey = ThingRCTFileUtil.getProductKey(productId, productVer);
        String key = I18N_DOWNLOADED_ONCE + productKey + i18nTime;
        key = MD5Util.md5AsBase64(key) + ThingUtil.getLang(MicroContext.getApplication());
        ThingSecurityPreferenceGlobalUtil.set(key, isSuccess);
    }

    /**
     * Changing this prefix orphans every flag already stored.
     */
    private final static String I18N_DOWNLOADED_ONCE = "i18n_downloaded_";

    /**
     * Update multiple languages through the server
     * @param productId product id
     * @param productVer product version
     * @param timestamp Multilingual update timestamp
     */
    public static I18nUpdateModel updateI18n(String productId , String productVer , long timestamp) {
        I18nUpdateModel model = new I18nUpdateModel();
        model.updateI18nFromServer(productId , productVer , timestamp);
        return model;
    }

    public void destroy(){
        if( mI18nUpdateModel != null ){
            mI18nUpdateModel.onDestroy();
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Load language pack
     * @param productId product id
     * @param productVer product version
     * @param timestamp Multilingual update timestamp
     */
    public void load(String productId , String productVer, long timestamp , I18nUpdateModel.I18nUpdateListener updateListener){
        // Zeroing here also changes the timestamp used for the file name and the stored flag
        // below.
        if( RNPanelUtils.isI18NDebug() ){
            // Debug mode ignores the update timestamp.
            timestamp = 0;
        }
        if( needUpdateI18n( productId , productVer , timestamp ) ){
            mI18nUpdateModel = updateI18n( productId , productVer , timestamp );

            // A final copy is needed because timestamp is reassigned above and cannot be captured
            // by the listener.
            long finalTimestamp = timestamp;
            // The listener is set after the request starts; a result arriving before this call
            // would find no listener.
            mI18nUpdateModel.setListener(
                    new I18nUpdateModel.I18nUpdateListener() {
                        @Override
                        public void onSuccess() {
                            // Remember when the downloaded pack lacks the current language, so it is not downloaded again
                            setLangExistStatus(productId , productVer , finalTimestamp, !existI18nRegions(productId , productVer , finalTimestamp));

                            if( updateListener != null ){
                                updateListener.onSuccess();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            if( updateListener != null ){
                                updateListener.onFailure( "10001" , String.format( "%s(%s)" , errorMsg , errorCode ) );
                            }
                        }
                    }
            );
        }else{
            // Unlike the other branch, updateListener is not null-checked here, so a null listener
            // throws.
            updateListener.onSuccess();
        }
    }

    /**
     * Whether the multilingual package needs to be loaded
     * @param productId product id
     * @param productVer product version
     * @param timestamp Multilingual update timestamp
     */
    public boolean needUpdateI18n(String productId , String productVer , long timestamp) {
        // An empty product id always skips loading, and load then reports success without a
        // download.
        if( TextUtils.isEmpty( productId )){
            RNLog.e("I18NLoadManager", "-- ProductId is Null!! : " + productId);
            return false;
        }

        if( RNPanelUtils.isI18NDebug() ){
            // Debug mode does not rely on the timestamp of the multi language; always load the multi language package.
            return true;
        }

        //Without an update timestamp nothing is loaded; otherwise the language pack is loaded through the network when needed
        if (timestamp > 0) {
            // With the file present, a download is needed only if it lacks the current language
            // and no earlier download found it missing.
            if(ThingRCTFileUtil.isI18nExists(productId, productVer, timestamp)){
                boolean existI18nRegions = existI18nRegions(productId , productVer , timestamp);
                return !existI18nRegions && !getLangExistStatus(productId , productVer , timestamp);

            }else{
                // No file for this timestamp means a newer pack or none yet, so it is fetched.
                return true;
            }
        } else {
            return false;
        }
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

}
