/*
 * Downloads, verifies, unpacks and registers React Native JS bundles for a device panel, and
 * reports progress and the outcome through an OnLoadCallback. loadJsBundle is the entry point. It
 * can fetch missing UI info from the s.m.ui.upgrade API or a preferences cache and then re-enter
 * itself. It can load one full bundle. For split packages, it loads sorted base components one
 * after another and then the business bundle. saveJsBundle serves both bundle paths: it reuses an
 * unpacked bundle on disk, or downloads, MD5-checks and unzips it, then hands the directory on.
 * mLoadedMap holds each bundle's share of overall progress, and onDestroy cancels the downloads
 * started so far.
 */
package com.calverex.smart.panel.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelFileUtil;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.filedownloader.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelLoadManager {
    /**
     * Every download task created by saveJsBundle, kept so onDestroy can cancel them.
     */
    private final List<ThingFileDownloader.DownloadTask> mTasks = new ArrayList<>();
    /**
     * Progress share per bundle id, keyed by component codes and the main UI id; saveJsBundle
     * divides 100 by its size, so the shown callers fill it before any bundle is saved.
     */
    private final Map<String, Integer> mLoadedMap = new HashMap<>();
    /**
     * Receives start, progress, success and failure events; may be null.
     */
    private final OnLoadCallback mOnLoadCallback;
    /**
     * Guards onStartLoad so it fires at most once until onDestroy resets it.
     */
    private boolean startLoad = false;
    private final Activity mActivity;
    /**
     * Created for the s.m.ui.upgrade request and released in onDestroy.
     */
    private Business mUiUpgradeBusiness;

    /**
     * The activity may be null; it is only used to flag split packages on its intent.
     */
    public PanelLoadManager(@Nullable Activity activity, OnLoadCallback onLoadCallback) {
        this.mActivity = activity;
        this.mOnLoadCallback = onLoadCallback;
    }

    /**
     * Loads the split-package base components one at a time, in list order, starting at index.
     * Each component is saved under a directory named from its code and version, then registered
     * on the UI thread. The first one (nextIndex 1) creates the loader manager from extra, and
     * later ones are added under panel_required_id. The next index starts only from onInitialized,
     * so bundles load strictly in sequence. With three components, indexes 0, 1 and 2 run, and the
     * call with index 3 hands consumer its fixed success string.
     */
    final void loadBasesJsBundle(final Bundle extra,
                                 @NonNull final List<UiInfo.UiComponent> uiComponentList,
                                 final int index,
                                 Consumer<String> consumer) {
        String panelRequiredId = extra.getString("panel_required_id");
        // Reaching the end of the list ends the chain and hands control to the caller's consumer.
        if (uiComponentList.size() == index) {
            consumer.accept("loadMultiJsBundleSuccess");
            return;
        }
        UiInfo.UiComponent uiComponent = uiComponentList.get(index);
        String uiId = uiComponent.code;
        String uiVersion = uiComponent.version;
        saveJsBundle(extra,
                false,
                uiId,
                uiVersion,
                uiComponent.content,
                uiComponent.fileMd5,
                ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, ""), new Consumer<String>() {
                    @Override
                    public void accept(String file) {
                        int nextIndex = index + 1;
                        String jsEntryFilePath = ThingRCTFileUtil.RNUIStartPath(file);
                        ThingBundleInfo bundleInfo = new ThingBundleInfo();
                        bundleInfo.setJsBundleFilePath(jsEntryFilePath);
                        bundleInfo.setName(uiComponent.code);

                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "");

                        // saveJsBundle may call back on an IO thread after unzipping, so loader
                        // work is posted to the UI thread.
                        ThreadEnv.ui().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (nextIndex == 1) {
                                    MultiJsLoaderManager.getInstance().genLoaderManager(
                                            PreferencesUtil.getBoolean("trct_is_rn_debug", false),
                                            extra,
                                            bundleInfo
                                    );
                                } else {
                                    MultiJsLoaderManager.getInstance().addJsBundle(
                                            panelRequiredId,
                                            bundleInfo
                                    );
                                }
                                // Recursion continues only once the loaded context reports it is
                                // initialized.
                                MultiJsLoaderManager.getInstance().load(
                                        panelRequiredId,
                                        MicroContext.getApplication(),
                                        bundleInfo.getName(),
                                        new JsLoaderManager.ReactContextCallBack() {
                                            @Override
                                            public void onInitialized() {
                                                loadBasesJsBundle(extra, uiComponentList, nextIndex, consumer);
                                            }
                                        }
                                );
                            }
                        });
                    }
                }
        );
    }

    /**
     * Fails with 10006 when the fetched UI info is missing or still has no content, so
     * loadJsBundle is not re-entered with empty content. Otherwise it stores the info in extra and
     * runs loadJsBundle again with it.
     */
    private void loadCompatibleBundle(Bundle extra, UiInfo uiInfo) {
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getContent())) {
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onFailure(new NativeException("uiInfo is null", "10006"));
            }
            return;
        }
        extra.putSerializable("extra_panel_uiinfo", uiInfo);
        loadJsBundle(extra, uiInfo);
    }

    /**
     * Used for single-package panels. It builds the bundle info from the unpacked directory's
     * start file, creates the loader manager with the debug flag read from preferences, and
     * reports success with the same extra.
     */
    private void loadFullJsBundle(Bundle extra, String rnPanelId, String file) {
        String jsEntryFilePath = ThingRCTFileUtil.RNUIStartPath(file);
        ThingBundleInfo bundleInfo = new ThingBundleInfo();
        bundleInfo.setName(rnPanelId);
        bundleInfo.setJsBundleFilePath(jsEntryFilePath);
        MultiJsLoaderManager.getInstance().genLoaderManager(
                PreferencesUtil.getBoolean("trct_is_rn_debug", false),
                extra,
                bundleInfo
        );
        if (mOnLoadCallback != null) {
            mOnLoadCallback.onSuccess(extra);
        }
    }

    private void notifyStartLoad() {
        // Without a callback, startLoad stays false.
        if (mOnLoadCallback == null) {
            return;
        }
        if (startLoad) {
            return;
        }
        startLoad = true;
        mOnLoadCallback.onStartLoad();
    }

    /**
     * Makes the bundle at content available under RNUIStoragePath/externalStoragePath and passes
     * that directory to consumer. A cache hit calls consumer right away on the caller's thread.
     * Otherwise content is downloaded as a URL into tmp/, and consumer runs on an IO thread once
     * the MD5 check and unzip succeed. Failures go to mOnLoadCallback with codes 10002 (download),
     * 10009 (MD5) or 10003 (unzip), and consumer is not called.
     */
    private void saveJsBundle(Bundle extra,
                              boolean isLoadBundleFile,
                              String uiId,
                              String uiVersion,
                              String content,
                              String fileMd5,
                              String externalStoragePath,
                              Consumer<String> consumer) {
        String jsBundlePath = ThingRCTFileUtil.RNUIStoragePath() + File.separator + externalStoragePath;
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "search_start");
        File unZipFilFile = new File(ThingRCTFileUtil.RNUIStartPath(jsBundlePath));
        // The existence of the start file is the cache test, so a directory without it is
        // downloaded again. A hit marks the bundle done with its full share, e.g. 100 / 4 = 25
        // with four entries.
        if (unZipFilFile.exists()) {
            StatePanelReport.getInstance(extra).reportCache();
            mLoadedMap.put(uiId, 100 / mLoadedMap.size());
            consumer.accept(jsBundlePath);
            return;
        }
        // Only a real download triggers onStartLoad.
        notifyStartLoad();
        ThingFileDownloader.DownloadTask downloadTask = ThingFileDownloader.init(MicroContext.getApplication());
        mTasks.add(downloadTask);
        // A one-element array lets the anonymous listener update the last reported 10% step.
        final int[] bytesTransferredPercentage = {
                0
        };
        downloadTask
                .setUrl(content)
                .savePath(ThingRCTFileUtil.RNUIStoragePath("tmp/"))
                .setOverWrite(false)
                .setListener(new Downloader.OnDownloaderListener() {

                    @Override
                    public void onDownloadError(int code, String msg) {
                        if (mOnLoadCallback != null) {
                            mOnLoadCallback.onFailure(
                                    new NativeException(msg + "(" + code + ")", "10002")
                            );
                        }
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                        // Scales this download's 0–100 progress to its share and sums all shares.
                        // For example, with three entries at 33, 0 and a download at 45, the total
                        // is 33 + 0 + 15 = 48.
                        int finalProgress = progress / mLoadedMap.size();
                        mLoadedMap.put(uiId, finalProgress);
                        int entryTotalProgress = 0;
                        for (Map.Entry<String, Integer> entry : mLoadedMap.entrySet()) {
                            entryTotalProgress += entry.getValue();
                        }
                        // Totals above 99 are left to onDownloadFinish.
                        if (entryTotalProgress > 99) return;
                        // only report when the total crosses into a new 10% step
                        int total_percent = (entryTotalProgress / 10) * 10;
                        // A total of 48 falls in step 40, so it is reported only if the last
                        // reported step was not 40.
                        if (total_percent != bytesTransferredPercentage[0]) {
                            mOnLoadCallback.onProgress(entryTotalProgress);
                            bytesTransferredPercentage[0] = total_percent;
                        }
                    }

                    @Override
                    public void onDownloadFinish(final String filePath) {
                        if (mOnLoadCallback != null) {
                            // Marks this bundle complete with its full share. Integer division can
                            // leave the shares short of 100 (three shares of 33 make 99), so 100
                            // is reported once every entry has reached the share.
                            int share = 100 / mLoadedMap.size();
                            mLoadedMap.put(uiId, share);
                            int entryTotalProgress = 0;
                            boolean allLoaded = true;
                            for (Map.Entry<String, Integer> entry : mLoadedMap.entrySet()) {
                                entryTotalProgress += entry.getValue();
                                if (entry.getValue() < share) {
                                    allLoaded = false;
                                }
                            }
                            mOnLoadCallback.onProgress(
                                    allLoaded ? 100 : entryTotalProgress
                            );
                        }
                        // Verification and unzipping run on an IO thread. The directory is
                        // accepted only when both the MD5 check and the unzip into jsBundlePath
                        // return true, and that is the same directory the cache check looks in.
                        ThreadEnv.io().execute(() -> {
                            RNLog.i(RNLog.TAG_LAUNCH_STEP, "start" + " isMD5Match");
                            if (PanelFileUtil.isMD5Match(new File(filePath), fileMd5)) {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "success" + " isMD5Match");
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "start" + " unZipAndDeleteSrcFile");
                                if (PanelFileUtil.unZipAndDeleteSrcFile(filePath, jsBundlePath)) {
                                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "success" + ": unZipAndDeleteSrcFile");
                                    consumer.accept(jsBundlePath);
                                } else {
                                    if (mOnLoadCallback != null) {
                                        mOnLoadCallback.onFailure(
                                                new NativeException(filePath + " unzip failure", "10003")
                                        );
                                    }
                                }
                            } else {
                                if (mOnLoadCallback != null) {
                                    mOnLoadCallback.onFailure(
                                            new NativeException(filePath + " md5 verify failure", "10009")
                                    );
                                }
                            }
                        });
                    }
                })
                .create().start();
    }

    /**
     * Chooses how to load from uiInfo. Without rnFind it fails with 10007. With rnBizPack 0,
     * missing content is fetched first, and present content is downloaded as one full bundle. With
     * rnBizPack 1, the base components load in sort order, then the business bundle is added to
     * the same loader and onSuccess fires. Other rnBizPack values end without any callback.
     */
    public void loadJsBundle(@NonNull final Bundle extra, @NonNull final UiInfo uiInfo) {
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load" + " loadJsBundle()");
        if (uiInfo.getRnFind()) {
            // pair.first serves as the UI id and pair.second as its phase in storage names,
            // progress keys and cache keys.
            Pair<String, String> pair = PanelFileUtil.getUiInfos(uiInfo.getUi());
            if (uiInfo.getRnBizPack() == 0) {
                if (TextUtils.isEmpty(uiInfo.getContent())) {
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "load" + " "
                            + "s.m.ui.upgrade" + "-start");
                    String uiId = pair.first;
                    String uiPhase = pair.second;
                    mUiUpgradeBusiness = new Business();
                    ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "3.0");
                    apiParams.setSessionRequire(true);
                    apiParams.putPostData("uiId", uiId);
                    apiParams.putPostData("uiType", uiInfo.getType());
                    apiParams.putPostData("uiPhase", uiInfo.getPhase());
                    // Cached UI info is looked up under uiId_uiPhase_phase; a hit skips both the
                    // network request and onStartLoad.
                    String uiCachedContent = PreferencesUtil.getString(uiId + "_" + uiPhase + "_" + uiInfo.getPhase());
                    if (!TextUtils.isEmpty(uiCachedContent)) {
                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load" + " "
                                + "s.m.ui.upgrade" + "-success(cache)");
                        loadCompatibleBundle(extra, JSON.parseObject(uiCachedContent, UiInfo.class));
                    } else {
                        notifyStartLoad();
                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load" + " "
                                + "s.m.ui.upgrade" + "-start(network)");
                        mUiUpgradeBusiness.asyncRequest(apiParams, UiInfo.class, new Business.ResultListener<UiInfo>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse,
                                                  UiInfo uiInfoResp, String apiName) {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "load" + " "
                                        + "s.m.ui.upgrade" + "-error(network)");
                                if (mOnLoadCallback != null) {
                                    mOnLoadCallback.onFailure(
                                            new NativeException(businessResponse.getErrorMsg()
                                                    + "(" + businessResponse.getErrorCode() + ")", "10010", "s.m.ui.upgrade" + " " + "3.0")
                                    );
                                }
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, UiInfo uiInfoResp, String apiName) {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "load" + " "
                                        + "s.m.ui.upgrade" + "-success(network)");
                                // The response is saved in preferences under its ui and phase
                                // before loading continues.
                                PreferencesUtil.set(uiInfoResp.getUi() + "_" + uiInfoResp.getPhase(), JSON.toJSONString(uiInfoResp));
                                loadCompatibleBundle(extra, uiInfoResp);
                            }
                        });
                    }
                } else {
                    // This is the only map entry, so this download reports the full 0–100 range.
                    mLoadedMap.put(pair.first, 0);
                    saveJsBundle(extra, true,
                            pair.first,
                            pair.second,
                            uiInfo.getContent(),
                            uiInfo.getFileMd5(),
                            ThingRCTFileUtil.generateRNFileDirName(pair.first, pair.second, uiInfo.getAppRnVersion()),
                            new Consumer<String>() {
                                @Override
                                public void accept(String file) {
                                    loadFullJsBundle(extra, uiInfo.getUi(), file);
                                }
                            });
                }
            } else if (uiInfo.getRnBizPack() == 1) {
                // Marks the activity's intent as a split package when an activity was given.
                if(mActivity!=null){
                    mActivity.getIntent().putExtra("is_split", true);
                }

                // An empty or missing component list ends the load with no callback at all.
                if (uiInfo.getUiComponentList() == null || uiInfo.getUiComponentList().size() <= 0) {
                    return;
                }
                // Sorting in place by ascending sort value sets the load order, so the lowest one
                // creates the loader manager.
                Collections.sort(uiInfo.getUiComponentList(), new Comparator<UiInfo.UiComponent>() {
                    @Override
                    public int compare(UiInfo.UiComponent o1, UiInfo.UiComponent o2) {
                        return Integer.compare(o1.sort, o2.sort);
                    }
                });

                // Every component and the main UI get an entry before any save, so with three
                // components each share is 100 / 4 = 25. Duplicate codes share one entry and
                // shrink the divisor.
                for (UiInfo.UiComponent uiComponent : uiInfo.getUiComponentList()) {
                    mLoadedMap.put(uiComponent.code, 0);
                }
                mLoadedMap.put(pair.first, 0);
                loadBasesJsBundle(extra,
                        uiInfo.getUiComponentList(),
                        0,
                        new Consumer<String>() {
                            @Override
                            public void accept(String file) {
                                // Runs after the last component is initialized. The business
                                // bundle is stored in its own directory, named with a _biz suffix
                                // on the phase.
                                saveJsBundle(extra, false,
                                        pair.first,
                                        pair.second,
                                        uiInfo.getContent(),
                                        uiInfo.getFileMd5(),
                                        ThingRCTFileUtil.generateRNFileDirName(pair.first, pair.second + "_biz", uiInfo.getAppRnVersion()),
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String file) {
                                                String jsEntryFilePath = ThingRCTFileUtil.RNUIStartPath(file);
                                                ThingBundleInfo bundleInfo = new ThingBundleInfo();
                                                bundleInfo.setJsBundleFilePath(jsEntryFilePath);
                                                bundleInfo.setName(uiInfo.getUi());
                                                // Registered under the required id read through
                                                // PanelActivityParameterUtil, joining the loader
                                                // built from the first component.
                                                MultiJsLoaderManager.getInstance().addJsBundle(
                                                        PanelActivityParameterUtil.getRequiredId(extra),
                                                        bundleInfo
                                                );
                                                if (mOnLoadCallback != null) {
                                                    mOnLoadCallback.onSuccess(extra);
                                                }
                                            }
                                        });
                            }
                        });
            }
            return;
        }
        RNLog.e(RNLog.TAG_LAUNCH_STEP, "loadJS-error:rnFind is null");
        if (mOnLoadCallback != null) {
            mOnLoadCallback.onFailure(new NativeException("rnFind is null", "10007"));
        }
    }

    /**
     * Cancels every download task started so far and releases the upgrade request. startLoad is
     * reset so a later load can signal onStartLoad again.
     */
    public void onDestroy() {
        for (ThingFileDownloader.DownloadTask downloadTask : mTasks) {
            downloadTask.cancel();
        }

        startLoad = false;
        if (mUiUpgradeBusiness != null) {
            mUiUpgradeBusiness.onDestroy();
        }
    }

    /**
     * Listener for the load. onProgress gets the aggregate percent, and onFailure gets a
     * NativeException whose code string marks the failing step. Callbacks arrive on whichever
     * thread that step ran on.
     */
    public interface OnLoadCallback {
        void onProgress(int progress);

        void onSuccess(Bundle extra);

        void onStartLoad();

        void onFailure(NativeException nativeException);
    }
}
