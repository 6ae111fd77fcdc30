/*
 * Downloads one UI package. startDownload fetches the UI metadata through GwUpdateBussiness, saves
 * two of its values in secure preferences, then streams the package to the Builder's download path
 * with OkHttpDownloader. When the download finishes, the file's MD5 is checked against the
 * metadata and the archive is extracted on an IO thread into a "temp" folder, which is then
 * renamed to the final folder. The result is delivered on the UI thread. Ids and paths are copied
 * from the Builder at construction, but the folder name is read from it again at extraction time.
 */
package com.calverex.stencil.global.model;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.download.R;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.utils.NumberUtils;
import com.calverex.stencil.bean.UiBean;
import com.calverex.stencil.business.GwUpdateBussiness;
import com.calverex.stencil.utils.ThingRCTFileUtil;
import com.calverex.stencil.utils.WebViewUtils;
import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloader;

import java.io.File;
import java.io.IOException;

public final class ThingUIDownloader implements Downloader.OnDownloaderListener {
    private static final String ERROR_MD5_IS_NOT_SUPPORT = "1002";
    private static final int MILLIS_IN_SECOND = 1000;
    private static final String ERROR_MD5_IS_NOT_RIGHT = "1012";
    private static final String ERROR_UNZIP_FAILURE = "1013";
    private static final int SECOND_COUNT = 10;
    private final Builder mBuilder;

    private final GwUpdateBussiness mGwBusiness;
    private final OkHttpDownloader mDownloader;

    private IUIDownloaderListener mListener;
    private final String downloadPath;
    private final String uiId;
    private final String appRNVersion;
    private final Object downloadTag;
    private final String uiType;
    private final String unZipPath;
    private final String uiPhase;
    /**
     * Set by onDestroy; resultError, resultSuccess and onDownloadProgress return early once it is
     * true.
     */
    private boolean mDestroy;
    /**
     * Set in downloadFile and read by the MD5 check and the timing log, so onDownloadFinish relies
     * on downloadFile having run first.
     */
    private UiBean mUiBean;
    private long mStartTime;

    /**
     * Compares a Base64 MD5 of the file with the metadata value; a mismatch deletes the file and
     * returns false, and an IOException reports code 1002 itself and returns false, after which
     * the caller also reports 1012.
     */
    private boolean checkUIMd5(File file) {
        try {
            String fileMd5 = MD5Util.md5AsBase64(file);
            if (!mUiBean.getFileMd5().equals(fileMd5)) {
                FileUtil.deleteFileSafely(file);
                return false;
            }
            return true;
        } catch (IOException e) {
            resultError(ERROR_MD5_IS_NOT_SUPPORT, e.getMessage());
            return false;
        }
    }

    private void downloadFile(UiBean uiBean) {
        mUiBean = uiBean;
        mStartTime = System.currentTimeMillis();
        mDownloader.setListener(this);
        // The expected size is the metadata's fileSize string converted by NumberUtils.toLong.
        mDownloader.download(mUiBean.getContent(), downloadPath, NumberUtils.toLong(mUiBean.getFileSize()));
    }

    private void resultError(String code, String msg) {
        if (mDestroy) {
            return;
        }
        if (mListener != null) {
            mListener.onError(mBuilder, code, msg);
        }
    }

    private void resultSuccess() {
        if (mDestroy) {
            return;
        }
        if (mListener != null) {
            mListener.onSuccess(mBuilder);
        }
    }

    private static boolean unZip(String zipFile, String dest) {
        return TarGz.unTargzFile(zipFile, dest);
    }

    /**
     * Short-circuits: the archive is deleted only after extraction succeeds, and a failed delete
     * also counts as failure.
     */
    private static boolean unZipAndDeleteSrcFile(String url, String dest) {
        return unZip(url, dest) && FileUtil.deleteFileSafely(new File(url));
    }

    private void unZipFile(File file) {
        // Extracts to "<folder>temp" and renames it to "<folder>", so the final folder appears
        // only when extraction completes; e.g. folder "abc_12" is first extracted to "abc_12temp".
        String tmpDir = unZipPath + File.separator + mBuilder.getUIDirName();
        String path = tmpDir + "temp";

        //解压文件和删除文件
        if (!unZipAndDeleteSrcFile(file.getAbsolutePath(), path) || !FileUtil.renameFilePath(path, tmpDir)) {
            // This runs on an IO thread, so the result is posted through the UI executor before
            // the listener is called.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    resultError(ERROR_UNZIP_FAILURE, ThingSmartSdk.getApplication().getString(R.string.download_unzip_error));
                }
            });
            return;
        }
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                //判断是否解压文件夹是否存在 否则走解压失败的tip
                if (FileUtil.isExists(tmpDir)) {
                    resultSuccess();
                } else {
                    resultError(ERROR_UNZIP_FAILURE, ThingSmartSdk.getApplication().getString(R.string.download_unzip_error));
                }
            }
        });
    }

    /**
     * Applies the same extract-then-rename steps to a file already on disk, targeting the RN
     * storage folder named from uiId, uiVersion and appRnVersion, and returns the result instead
     * of notifying a listener.
     */
    public static boolean unZipFileStatic(File file, String uiId, String uiVersion, String appRnVersion) {
        String dirPath = ThingRCTFileUtil.RNUIStoragePath() + File.separator
                + ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, appRnVersion);
        String path = dirPath + "temp";
        return unZipAndDeleteSrcFile(file.getAbsolutePath(), path) && FileUtil.renameFilePath(path, dirPath);
    }

    /**
     * Cancels both the transfer and the metadata request; results arriving later are dropped by
     * the mDestroy checks.
     */
    public void onDestroy() {
        mDestroy = true;
        mDownloader.cancelDownload();
        mGwBusiness.onDestroy();
    }

    @Override
    public void onDownloadError(int status, String message) {
        // The downloader's numeric status becomes the code string; status 404 is reported as
        // "404".
        resultError(String.valueOf(status), message);
        UIDownloadLogToServer.downloadFail(message);
    }

    @Override
    public void onDownloadFinish(String path) {
        // Logs the milliseconds since downloadFile, cast to int, with the expected size before the
        // MD5 check, so the transfer is logged as a success even if verification fails.
        UIDownloadLogToServer.downloadSuccess(
                (int) (System.currentTimeMillis() - mStartTime),
                NumberUtils.toLong(mUiBean.getFileSize())
        );

        File file = new File(path);
        if (!checkUIMd5(file)) {
            resultError(ERROR_MD5_IS_NOT_RIGHT,
                    ThingSmartSdk.getApplication()
                            .getString(R.string.download_error_with_md5_unrectify));
            FileUtil.deleteFileSafely(file);
            return;
        }
        // Moves extraction off the calling thread; unZipFile posts its own result back to the UI
        // thread.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                unZipFile(file);
            }
        });
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (mDestroy) {
            return;
        }
        if (mListener != null) {
            mListener.onProgress(mBuilder, progress);
        }
    }

    public void setListener(IUIDownloaderListener listener) {
        mListener = listener;
    }

    public void startDownload() {
        mGwBusiness.updateGWUI(uiId, uiType, uiPhase, new Business.ResultListener<UiBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UiBean uiBean, String from) {
                resultError(businessResponse.getErrorCode(),
                        businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UiBean uiBean, String from) {
                // Stores rnBizPack and fileSize under keys made of uiId + uiPhase plus "split" or
                // "size" before the download starts, so they are written even if the download
                // later fails.
                ThingSecurityPreferenceGlobalUtil.set(uiId + uiPhase + "split", uiBean.getRnBizPack());
                ThingSecurityPreferenceGlobalUtil.set(uiId + uiPhase + "size", uiBean.getFileSize());
                downloadFile(uiBean);
            }
        });
    }

    /**
     * Private; instances come only from Builder.build, and the builder is kept so its folder name
     * can be read at extraction time.
     */
    private ThingUIDownloader(Builder builder) {
        this.mBuilder = builder;
        downloadPath = builder.getDownloadPath();
        uiId = builder.getUiId();
        appRNVersion = builder.getAppRNVersion();
        downloadTag = builder.getTag();
        uiType = builder.getUiType();
        unZipPath = builder.getUnZipPath();
        uiPhase = builder.getUiPhase();
        // The Builder's listener is installed here; ThingUIDownloadManager calls setListener
        // afterwards and may replace it with itself.
        mListener = builder.getDownloaderListener();
        mGwBusiness = new GwUpdateBussiness();
        mDownloader = new OkHttpDownloader(
                ThingSmartSdk.getApplication(),
                ThreadEnv.ioExecutor()
        );
    }

    public interface IUIDownloaderListener {
        void onProgress(Builder builder,
                        int progress);

        void onSuccess(Builder builder);

        void onError(Builder builder,
                     String code,
                     String msg);

    }

    /**
     * Holds the request fields; the id and versions feed getUIDirName, which names the extraction
     * folder and is also the manager's map key.
     */
    public static class Builder {

        /**
         * 目前支持2种 1:RN，2:H5
         */
        public static final String TYPE_RN = "RN";
        private String uiId;
        private String uiType;
        private String uiVersion;
        private String appRNVersion;
        private String uiPhase;
        private IUIDownloaderListener mIUIDownloaderListener;
        private String downloadPath;
        private String unZipPath;
        private Object tag;

        public ThingUIDownloader build() {
            return new ThingUIDownloader(this);
        }

        public String getAppRNVersion() {
            return appRNVersion;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public IUIDownloaderListener getDownloaderListener() {
            return mIUIDownloaderListener;
        }

        public Object getTag() {
            return tag;
        }

        /**
         * For "RN" the name comes from generateRNFileDirName with the app RN version; any other
         * type, null included, gives "<uiId>_<uiVersion>", e.g. "abc_12".
         */
        public String getUIDirName() {
            if (TYPE_RN.equals(getUiType())) {
                return ThingRCTFileUtil.generateRNFileDirName(getUiId(), getUiVersion(), getAppRNVersion());
            } else {
                return getUiId() + "_" + getUiVersion();
            }
        }

        public String getUiId() {
            return uiId;
        }

        public String getUiPhase() {
            return uiPhase;
        }

        public String getUiType() {
            return uiType;
        }

        public String getUiVersion() {
            return uiVersion;
        }

        public String getUnZipPath() {
            return unZipPath;
        }

        public Builder setAppRNVersion(String appRNVersion) {
            this.appRNVersion = appRNVersion;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setDownloaderListener(IUIDownloaderListener listener) {
            this.mIUIDownloaderListener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUiId(String uiId) {
            this.uiId = uiId;
            return this;
        }

        public Builder setUiPhase(String uiPhase) {
            this.uiPhase = uiPhase;
            return this;
        }

        /**
         * Setting the type also sets the download path to the RN or H5 storage "tmp/" folder and
         * the unzip path to that storage root; later calls to setDownloadPath or setUnZipPath
         * override these, and earlier ones are overwritten.
         */
        public Builder setUiType(String uiType) {
            this.uiType = uiType;
            boolean isRN = TYPE_RN.equals(getUiType());
            setDownloadPath(isRN ? ThingRCTFileUtil.RNUIStoragePath("tmp/") : WebViewUtils.h5UIStoragePath("tmp/"));
            setUnZipPath(isRN ? ThingRCTFileUtil.RNUIStoragePath() : WebViewUtils.h5UIStoragePath());
            return this;
        }

        public Builder setUiVersion(String uiVersion) {
            this.uiVersion = uiVersion;
            return this;
        }

        public Builder setUnZipPath(String unZipPath) {
            this.unZipPath = unZipPath;
            return this;
        }
    }
}
