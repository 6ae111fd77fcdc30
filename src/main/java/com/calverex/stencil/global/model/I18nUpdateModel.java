/*
 * Fetches a product's translation text through GwUpdateBussiness and writes it as a file in a
 * folder keyed by product and version, then reports the outcome to one optional listener. Both
 * updateI18nFromServer overloads build the same callback. On success it deletes and recreates the
 * folder before writing, so each fetch replaces what was stored. After onDestroy the listener is
 * dropped, and any later callbacks report to no one.
 */
package com.calverex.stencil.global.model;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.download.R;
import com.calverex.smart.utils.FileUtil;
import com.calverex.stencil.business.GwUpdateBussiness;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;

public class I18nUpdateModel {

    private static final String TAG = I18nUpdateModel.class.getSimpleName();
    public static final int WHAT_UPDATE_I18N_SUCCESS = 33001;

    private final GwUpdateBussiness mBusiness;

    private I18nUpdateListener mListener;

    public void setListener(I18nUpdateListener listener) {
        mListener = listener;
    }

    public I18nUpdateModel() {
        mBusiness = new GwUpdateBussiness();
    }

    /**
     * Captures productId, productVer and the third value so the callback can build the folder path
     * and the file name; the third value goes straight into getI18nFileName.
     */
    private Business.ResultListener<String> getI18nResultListener(final String productId, final String productVer, final long time) {
        return new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String from) {
                if (mListener != null) {
                    mListener.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String content, String from) {
                File dir = new File(ThingRCTFileUtil.getI18nPath(productId, productVer));
                // Clearing first leaves only the new file in the folder, and a failed write
                // deletes the folder again so no partial content stays.
                FileUtil.delete(dir);
                dir.mkdirs();
                // The text is stored as the string's bytes in the platform default charset.
                if (FileUtil.byteToFile(content.getBytes(), ThingRCTFileUtil.getI18nFileName(productId, productVer, time))) {
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                } else {
                    FileUtil.delete(dir);
                    if (mListener != null) {
                        mListener.onFailure("GET_FAILURE",
                                ThingSmartSdk.getApplication().getString(R.string.thing_get_language_package_fail));
                    }
                }
            }
        };
    }

    public void onDestroy() {
        mBusiness.onDestroy();
        mListener = null;
    }

    /**
     * 更新国际化
     */
    public void updateI18nFromServer(final String productId, final long fileSize) {
        // Passes an empty product version, so "" is used in that place of the folder and file
        // names.
        mBusiness.getI18n(
                productId,
                getI18nResultListener(productId, "", fileSize)
        );
    }

    public void updateI18nFromServer(final String productId, final String uiVersion, final long fileSize) {
        mBusiness.getI18n(
                productId,
                uiVersion,
                getI18nResultListener(productId, uiVersion, fileSize)
        );
    }

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String code, String message);
    }
}
