/*
 * Downloads a product's language pack, writes it to the local i18n file and reports the outcome to
 * one I18nUpdateListener. updateI18nFromServer starts the asynchronous 3.0 request with a result
 * listener that captures productId, productVer and time for that call. On success it rebuilds the
 * product's i18n directory and writes the response into the file named from all three values. The
 * listener can be set after the request starts, as long as this happens before the response
 * arrives. onDestroy stops all later reporting.
 */
package com.calverex.smart.panel.download;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.utils.RNI18nDebugUtils;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * I18N Update Model
 *
 */
public class I18nUpdateModel {
    private static final String TAG = "I18nUpdateModel";
    public static final int WHAT_UPDATE_I18N_SUCCESS = 33001;
    private final I18nBussiness mBusiness;
    /**
     * Read when the response arrives, not when the request starts; while it is null, both results
     * are dropped silently.
     */
    private I18nUpdateListener mListener;

    public I18nUpdateModel(){
        mBusiness = new I18nBussiness();
    }


    /**
     * Get result listener
     * @param productId product Id
     * @param productVer product version
     * @param time Update the timestamp
     * @return Business.ResultListener
     */
    private Business.ResultListener<String> getI18nResultListener(String productId , String productVer, long time) {
        return new Business.ResultListener<String>(){
            @Override
            public void onFailure(BusinessResponse response, String resultData, String cacheKey) {
                if (mListener != null) {
                    // Server errors are passed on with the server's own code and message.
                    mListener.onFailure(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String cacheKey) {

                // In i18n debug mode the debug utility may replace the result
                if( RNI18nDebugUtils.INSTANCE.isI18NDebug() ){
                    // A null return keeps the server response unchanged.
                    String resultI18n = RNI18nDebugUtils.INSTANCE.i18nProcess( result, productId);
                    if( resultI18n != null ){
                        result = resultI18n;
                    }
                }

                // clean directory
                final File file = new File(ThingRCTFileUtil.getI18nPath(productId, productVer));
                // Deleting the whole directory also removes files written for earlier timestamps
                // of this product and version, so only the newly written file is left.
                FilesKt.deleteRecursively(file);
                file.mkdirs();

                // write language pack file
                boolean isSuccess = false;
                String fileName = ThingRCTFileUtil.getI18nFileName(productId , productVer , time );

                final File fileJson = new File( fileName );
                try {
                    // Any exception in this block, from the write or from the listener, falls into
                    // the catch. That resets the flag, deletes the directory and leads to the
                    // failure report below.
                    isSuccess = true;
                    FilesKt.writeBytes(fileJson, result.getBytes() );
                    if( mListener != null ){
                        mListener.onSuccess();
                    }
                } catch (Exception e) {
                    isSuccess = false;
                    FilesKt.deleteRecursively(file);
                }

                if( !isSuccess ){
                    if (mListener != null) {
                        // Failures while writing use the local code GET_FAILURE and a localized
                        // message instead of a server code.
                        mListener.onFailure("GET_FAILURE", ThingSmartSdk.getApplication().getString(R.string.thing_get_language_package_fail));
                    }
                }
            }
        };
    }

    public void onDestroy() {
        // Also clearing the listener means a response that arrives after destruction reaches no
        // caller.
        mBusiness.onDestroy();
        mListener = null;
    }

    public void setListener(I18nUpdateListener listener){
        mListener = listener;
    }


    /**
     * Update multilingual from the server
     * @param productId product id
     * @param productVer product version
     * @param time update time
     */
    public void updateI18nFromServer(String productId , String productVer, long time){
        mBusiness.getI18n(productId, productVer , getI18nResultListener(productId , productVer , time));
    }


    public interface I18nUpdateListener{
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }
}
