/*
 * Keeps a downloaded icon font in step with the server and hands out the typeface, glyph content
 * and icon map used to draw icons. requestIconFontUpdate stores a weak context and asks the server
 * for the current font version. A fetch starts through getTTFUrlFromServer when that version
 * differs from the stored 'fonts_ttf_version' or when the font file is absent; getTTFUrlFromServer
 * then passes the TTF metadata to updateTTF for download. After the download, the file's Base64
 * MD5 is compared with the server value. On a match the file is copied to the fonts path and the
 * icon name and version are saved to secure preferences; on a mismatch or I/O error the fonts file
 * is deleted. mIsIconfontUpdating is shared by these callbacks, and loadIconFont falls back to the
 * bundled asset when no downloaded file is usable.
 */
package com.calverex.smart.commonbiz.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.commonbiz.iconfont.bean.CssTtfBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.dorbevo.common.utils.file.FileUtil;
import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

@ThingService("com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService")
public class IconFontServiceImpl extends AbsIconFontService {

    private IconFontBusiness mBussiness = new IconFontBusiness();
    /**
     * Created lazily by the first updateTTF call that has a live context, then reused; its
     * listener is replaced on each update, so only the latest update's callbacks run.
     */
    private OkHttpDownloader mDownloader;
    /**
     * Held weakly so the service does not keep a context alive; set by requestIconFontUpdate and
     * cleared by onDestroy, after which updateTTF cannot build a downloader.
     */
    private WeakReference<Context> mContext;
    private static final String TAG = "IconfontUpdateModel";
    /**
     * Guards against starting a second TTF fetch while one is in progress. It is set in
     * requestIconFontUpdate and cleared when the update is stored or fails.
     */
    private boolean mIsIconfontUpdating;
    /**
     * Version captured when a fetch starts and written to 'fonts_ttf_version' only after the file
     * passes the MD5 check, so a failed download keeps the old version and the next request
     * fetches again.
     */
    private String mTTFVersion;

    /**
     * TTF version judgment: if the server TTF VERSION is inconsistent with the local, silent update will be done;
     * file verification, check whether the MD5 of the downloaded file matches the server's.
     * The downloaded ttf file takes priority. If there is no file here, use the own font package.
     * Check whether the TTF file exists and whether the version is consistent every time. If not, download it.
     * Failed verification deletes the TTF file.
     */
    private void getTTFUrlFromServer() {
        // A failure ends the update, so no retry happens until the next requestIconFontUpdate.
        mBussiness.getTTF("ttfIconname", new Business.ResultListener<CssTtfBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CssTtfBean css, String error) {
                mIsIconfontUpdating = false;
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CssTtfBean css, String error) {
                updateTTF(css);
            }
        });
    }

    private void updateTTF(final CssTtfBean bean) {
        Context context = mContext != null ? mContext.get() : null;
        if (mDownloader == null && context != null) {
            mDownloader = new OkHttpDownloader(context,null);
        }
        // Without a context no downloader can be built, so the flag is released here; otherwise
        // every later request would skip the fetch.
        if (mDownloader == null) {
            mIsIconfontUpdating = false;
            return;
        }
        mDownloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadFinish(String path) {
                File f = new File(path);
                try {
                    String ttfMd5 = MD5Util.md5AsBase64(f);
                    // Exact, case-sensitive match against the server's Base64 MD5 string.
                    if (bean.getTtfFileMd5().equals(ttfMd5)) {
                        String allFontsPath = IconFontUtils.getFontsAllPath();
                        // The download may already sit at the final fonts path, and in that case
                        // the copy onto itself is skipped.
                        if (!TextUtils.equals(allFontsPath, path))
                            FileUtil.copyFile(path, allFontsPath);
                        ThingSecurityPreferenceGlobalUtil.set("fonts_icon_name", bean.getIconname());
                    } else {
                        IconFontUtils.deleteFontsFile();
                        // Goes through the listener's own error handler so the flag reset stays in
                        // one place; the return keeps the new version from being recorded.
                        onDownloadError(1012, "Icon Font Verification failed, cannot download");
                        return;
                    }
                } catch (IOException e) {
                    L.e(TAG, e.getMessage());
                    IconFontUtils.deleteFontsFile();
                    onDownloadError(1012, "Icon Font Verification failed, cannot download");
                    return;
                }
                ThingSecurityPreferenceGlobalUtil.set("fonts_ttf_version", mTTFVersion);
                mIsIconfontUpdating = false;
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadError(int code, String msg) {
                mIsIconfontUpdating = false;
            }
        });
        // The download runs into the fonts directory with the size the server reports, and its
        // result arrives later in the listener above.
        mDownloader.download(bean.getTtf(), IconFontUtils.getFontsDirectory(), bean.getTtfFileSize());
    }

    @Override
    public String getIconFontContent(String unicode) {
        return IconFontUtils.getIconFontContent(unicode);
    }

    @Override
    public String getIconFontMap() {
        return IconFontUtils.getIconFontMap();
    }

    @Override
    public Typeface loadIconFont() {
        Typeface tf;
        if (IconFontUtils.needUseDownloadIconFont()) {
            String fullFontsPath = IconFontUtils.getFontsAllPath();
            File fonts = new File(fullFontsPath);
            // A missing file, or a directory at the fonts path, falls back to the bundled asset
            // font.
            if (!fonts.exists() || fonts.isDirectory()) {
                tf = Typeface.createFromAsset(MicroContext.getApplication().getAssets(), "fonts/iconfont.ttf");
            } else {
                tf = Typeface.createFromFile(fonts);
            }

        } else {
            tf = Typeface.createFromAsset(MicroContext.getApplication().getAssets(), "fonts/iconfont.ttf");
        }
        return tf;
    }

    @Override
    public void onDestroy() {
        // Cancels pending server calls and any running download, then drops the context; a later
        // requestIconFontUpdate supplies a new one.
        if (mBussiness != null) {
            mBussiness.cancelAll();
        }
        if(mDownloader!=null){
            mDownloader.cancelDownload();
        }
        if(mContext!=null){
            mContext.clear();
            mContext = null;
        }
    }

    @Override
    public void requestIconFontUpdate(Context context) {
        mContext = new WeakReference<>(context);
        mBussiness.getIconfontVersion(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String responseStr, String error) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String versionStatus, String error) {
                //If the version changes or the file is missing, the ttf will be updated
                String oldVersion = ThingSecurityPreferenceGlobalUtil.getString("fonts_ttf_version");
                // TextUtils.equals treats two nulls as equal, so a null server version with
                // nothing stored counts as the same version.
                boolean sameVersion = TextUtils.equals(versionStatus, oldVersion);
                File file = new File(IconFontUtils.getFontsAllPath());
                // A fetch starts when the file is missing or the version differs; e.g. stored '3',
                // server '3' and the file present means no fetch, but if the file is deleted a
                // fetch starts even though the versions are equal.
                if (!(file.exists() && sameVersion)) {
                    // A call that arrives while a fetch is running is dropped, not queued.
                    if (!mIsIconfontUpdating) {
                        mTTFVersion = versionStatus;
                        mIsIconfontUpdating = true;
                        getTTFUrlFromServer();
                    }
                }
            }
        });
    }
}
