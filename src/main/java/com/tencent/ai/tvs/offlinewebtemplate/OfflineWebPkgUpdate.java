/*
 * Checks for and installs new offline template packages. requestPkgUpdate sends the current
 * version through OfflineWebManager's callback, passing this object as the receiver. When the
 * downloader reports a completed task on its sub loop, onDownloadCompleted renames the file to
 * webtemplate.zip, copies it into the app cache and compares its MD5 with updateInfo. A matching
 * package replaces rootPath/webtemplate, with the old directory kept as webtemplate_bak until
 * extraction succeeds, and then the manager reloads its templates. A mismatch deletes both copies
 * and requests the package again, and every other downloader event is only logged.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineWebPkgUpdate implements IOfflineWebUniAccessCallback, DownloaderTaskListener {
    /**
     * Created under the same lock object that OfflineWebManager's singleton uses.
     */
    public static volatile OfflineWebPkgUpdate instance = null;
    /**
     * Holds the expected MD5 that onDownloadCompleted compares against.
     */
    public OfflineWebUpdateInfo updateInfo = null;

    public OfflineWebPkgUpdate() {
        updateInfo = new OfflineWebUpdateInfo();
    }

    public static OfflineWebPkgUpdate getInstance() {
        if (instance == null) {
            synchronized (OfflineWebManager.class) {
                if (instance == null) {
                    instance = new OfflineWebPkgUpdate();
                }
            }
        }
        return instance;
    }


    /**
     * Does nothing when the path does not exist.
     */
    public static void deleteFile(String sFilePath) {

        File file = new File(sFilePath);
        if (fileExists(sFilePath)) {
            file.delete();
            Log.d("OfflineWebPkgUpdate", "sFilePath =" + sFilePath + " deleted !!");
        }
    }

    /**
     * Creates /sdcard/nativeweb/files when it is missing and returns that same path in either
     * case.
     */
    public static File getDownloadDir() {
        File file = new File("/sdcard/nativeweb/files");

        if (!OfflineFileUtil.fileExists("/sdcard/nativeweb/files")) {
            file = new File("/sdcard/nativeweb/files");

            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return file;
    }

    /**
     * Moves the downloaded file to the fixed name webtemplate.zip in the download directory, so
     * later steps find it whatever name the downloader chose. A failed rename is only logged.
     */
    public static void renameOtaPackage(Context context, String targetFileName) {
        Log.d("OfflineWebPkgUpdate", "renameOtaPkg updateZipFileName=" + targetFileName);


        String srcFilePath = getDownloadDir().getAbsolutePath() + "/" + targetFileName;
        File srcFile = new File(srcFilePath);
        String distPath = getDownloadDir().getAbsolutePath() + "/webtemplate.zip";

        if (srcFile.renameTo(new File(distPath))) {
            Log.d("OfflineWebPkgUpdate", " distPath=" + distPath);

        } else {
            Log.d("OfflineWebPkgUpdate", "distPath false !!!");

        }
    }


    public static boolean fileExists(String sFilePath) {
        File f = new File(sFilePath);
        return f.exists();
    }

    /**
     * Copies in 8 KB chunks and returns false on any I/O error.
     */
    private static boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The output is closed inside the try so that a failing close also returns false.
            // Setting it to null stops finally from closing it a second time.
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            Log.e("OfflineWebPkgUpdate", "copyFile failed", e);
            return false;
        } finally {
            try { if (in != null) in.close(); } catch (IOException ignored) { }
            try { if (out != null) out.close(); } catch (IOException ignored) { }
        }
    }


    /**
     * Returns an empty string for a null task.
     */
    public final String describeTask(DownloaderTask downloaderTask) {
        return downloaderTask != null ? "taskId = " + downloaderTask.getId() + ", " + "name =" + downloaderTask.getRealSaveName() + ", " + "percent = " + downloaderTask.getPercentage() : "";
    }

    /**
     * Install sequence: rename, copy to cache, verify MD5, swap in the directory with a backup,
     * then reload. The manager must already have a context and rootPath.
     */
    public final void onDownloadCompleted(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "downloadCompleted downloaderTask.getRealSaveName()=" + downloaderTask.getRealSaveName() + " downloaderTask.getKnownSize()=" + downloaderTask.getKnownSize());
        renameOtaPackage(OfflineWebManager.getInstance().getContext(), downloaderTask.getRealSaveName());
        String md5FilePath = getDownloadDir().getAbsolutePath() + "/webtemplate.zip";
        File localZip = new File(OfflineWebManager.getInstance().getContext().getCacheDir(), "webtemplate.zip");
        // The old cache copy is removed first, so a failed copy cannot leave a stale archive to be
        // checksummed.
        localZip.delete();
        boolean copied = copyFile(new File(md5FilePath), localZip);
        // md5Local is null when the copy failed.
        String md5Local = copied ? OfflineFileUtil.getFileMd5ByPath(localZip.getAbsolutePath()) : null;
        Log.i("OfflineWebPkgUpdate", "downloadCompleted md5Local=" + md5Local);
        // A package whose checksum does not match is discarded and requested again
        if (updateInfo == null || !TextUtils.equals(md5Local, updateInfo.getMd5())) {
            deleteFile(md5FilePath);
            localZip.delete();
            requestPkgUpdate(OfflineWebManager.getInstance().getLocalVersion());
            return;
        }
        try {
            String sNativeFilePath = OfflineWebManager.getInstance().getRootPath() + "/webtemplate/";
            Log.i("OfflineWebPkgUpdate", "downloadCompleted sNativeFilePath=" + sNativeFilePath);
            String sBackupPath = OfflineWebManager.getInstance().getRootPath() + "/webtemplate_bak/";
            // An old backup is removed first so that the rename below can take its name.
            OfflineFileUtil.deleteDirectory(sBackupPath);
            File nativeDir = new File(sNativeFilePath);
            File backupDir = new File(sBackupPath);
            // If the rename fails, the current templates are deleted instead, so no backup is left
            // to restore.
            if (!nativeDir.renameTo(backupDir)) {
                OfflineFileUtil.deleteDirectory(sNativeFilePath);
            }
            File file = localZip;
            try {
                // Extracts into rootPath itself, not into the webtemplate folder.
                OfflineFileUtil.unzipFile(file, OfflineWebManager.getInstance().getRootPath());
            } catch (Exception e) {
                // Removes any partial extraction and moves the backup back, then rethrows to the
                // outer catch, which only logs.
                OfflineFileUtil.deleteDirectory(sNativeFilePath);
                backupDir.renameTo(nativeDir);
                throw e;
            }
            // The backup is dropped only after a successful extraction.
            OfflineFileUtil.deleteDirectory(sBackupPath);

        } catch (Exception e) {
            // On extraction errors the previous templates are restored before reloading
            Log.e("OfflineWebPkgUpdate", "downloadCompleted unzip failed", e);
        }

        // Runs after success and after a restored failure alike, so the manager re-reads whichever
        // templates are now on disk.
        OfflineWebManager.getInstance().loadTemplatesAsync();

    }

    /**
     * With localVersion "3" the request is
     * {"businessName":"NATIVE_WEB","channel":"7001","version":3}. Nothing is sent while the
     * manager has no callback.
     */
    public void requestPkgUpdate(String localVersion) {
        Log.d("OfflineWebPkgUpdate", "localVersionCode =" + localVersion);
        JSONObject params = new JSONObject();
        try {
            params.put("businessName", "NATIVE_WEB");
            params.put("channel", "7001");

            long version = Long.parseLong(localVersion);
            params.put("version", version);

        }
        catch (JSONException e) {
            Log.e("OfflineWebPkgUpdate", e.getMessage());
        }

        OfflineWebCallback callback = OfflineWebManager.getInstance().getCallback();
        if(callback != null) {
            Log.d("OfflineWebPkgUpdate", "reqNativeWebDownloadPkg call req");

            // Passes this object so the app can deliver its result back to this class.
            callback.onResult("__app_logic__", "check-update", params.toString(), "applogicnativewebupdate", this);
        }
    }

    @Override
    public void onTaskCompletedMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskCompletedMainloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskCompletedSubloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskCompletedSubloop()..." + this.describeTask(downloaderTask));
        // Only the sub-loop completion installs the package; the main-loop completion event just
        // logs.
        this.onDownloadCompleted(downloaderTask);
    }

    @Override
    public void onTaskDetectedMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskDetectedMainloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskDetectedSubloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskDetectedSubloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskFailedMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskFailedMainloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskFailedSubloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskFailedSubloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskPausedMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskPausedMainloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskPausedSubloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskPausedSubloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskPendingMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskPendingMainloop()... " + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskReceivedMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskReceivedMainloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskReceivedSubloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskReceivedSubloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskStartedMainloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskStartedMainloop()..." + this.describeTask(downloaderTask));
    }

    @Override
    public void onTaskStartedSubloop(DownloaderTask downloaderTask) {
        Log.d("OfflineWebPkgUpdate", "onTaskStartedSubloop()..." + this.describeTask(downloaderTask));
    }

}
