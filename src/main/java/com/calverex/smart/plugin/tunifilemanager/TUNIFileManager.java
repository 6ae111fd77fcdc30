/*
 * Exposes file-system operations to a mini-app host: existence checks, digests, creating and
 * removing directories, reading, writing, copying a temp file to a target, stats, and panel log
 * writes. Each result goes through TUNIResultUtil, either to success/error callbacks or as a
 * returned sync result. Six async methods have a Sync twin that runs the same checks in about the
 * same order but returns a ThingPluginResult. Each operation that takes a path runs it through
 * allowFilePath; writeLogFile does so only after building its path. Shared state is the
 * cache-directory path, used to resolve relative save targets, and a list of in-progress save
 * requests keyed by fileId.
 */
package com.calverex.smart.plugin.tunifilemanager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.base.utils.ThingEncodeUtils;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifilemanager.bean.AccessFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStats;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.LogFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.LogFileRes;
import com.calverex.smart.plugin.tunifilemanager.bean.MakeDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.ReadFileBean;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncCallback;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncParams;
import com.calverex.smart.plugin.tunifilemanager.bean.TempDirectoryResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.WriteFileParams;
import com.calverex.smart.plugin.tunifilemanager.manager.FileUtils;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The uniContext given to the constructor supplies everything the plugin reads from its host: the
 * Android Context, the channel type that decides whether path screening applies, and the security
 * manager used for that screening.
 */
public class TUNIFileManager extends ThingBaseUniPlugin implements ITUNIFileManagerSpec {

    /**
     * TAG is both the log tag and the module name passed to reportDangerousPath, so audit reports
     * name this plugin.
     */
    private static final String TAG = "TUNIFileManager";

    /**
     * Absolute path of the app cache directory. It is set in the constructor and re-read by
     * getTempDirectory. saveFile and saveFileSync join relative target paths onto it.
     */
    private String mTempDirectory;
    /**
     * Set once in the constructor. It stays null when the plugin was built with a null uniContext.
     */
    private Context mContext;
    /**
     * Save requests that have been registered but not yet unregistered. Lookups compare fileId
     * with TextUtils.equals, so two requests whose fileId is null count as the same request.
     */
    private List<SaveFileSyncParams> mSaveFileTasks = new ArrayList<>();

    /**
     * With a null uniContext, both mContext and mTempDirectory stay null, while the superclass
     * still receives the null.
     */
    public TUNIFileManager(TUNIContext uniContext) {
        super(uniContext);
        if (uniContext != null) {
            mContext = uniContext.getContext();
            mTempDirectory = uniContext.getContext().getCacheDir().getPath();
        }
    }

    /**
     * Returns true unless four things all hold: the channel is MiniAppWeb, a security manager
     * exists, the path is non-null and judged dangerous, and the manager asks to intercept. In
     * that case it sends FILE_PATH_IS_ILLEGAL to errorCallback when one is given and returns
     * false. Sync callers pass null and build the same error themselves. A null path always
     * passes, so callers check emptiness afterwards.
     */
    private boolean allowFilePath(
            @NonNull String moduleName,
            @NonNull String methodName,
            @Nullable String path,
            @Nullable ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        boolean isWebView = TUNIChannelType.MiniAppWeb.equals(getUniContext().getChannel());
        if (isWebView) {
            TUNISecurityManager securityManager = getUniContext().getSecurityManager();
            if (securityManager != null) {
                if (path != null && securityManager.isPathDangerous(path)) {
                    // interceptDangerousPath chooses between blocking and audit-only handling. In
                    // audit-only mode the path is reported with the module and method names, and
                    // the method still returns true, so the operation goes ahead.
                    if (securityManager.interceptDangerousPath()) {
                        if (errorCallback != null) {
                            TUNIResultUtil.error(errorCallback,TUNIPluginError.FILE_PATH_IS_ILLEGAL);
                        }
                        return false;
                    } else {
                        securityManager.reportDangerousPath(moduleName, methodName, path);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断文件是否存在
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void access(@NonNull AccessFileParams accessFileParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Checks run in order: path screening, null path, external storage mounted, existence. An
        // empty string is not caught by the null test and goes on to the existence check. Success
        // carries no payload.
        if (!allowFilePath(TAG, "access", accessFileParams.path, errorCallback)) {
            return;
        }

        if(accessFileParams.path == null){
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The mount test runs before the existence test. An unmounted external storage
            // therefore gives this error whatever the path points to.
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else if (!ThingFileUtils.isFileExists(accessFileParams.path)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        } else {
            TUNIResultUtil.success(successCallback);
        }
    }


    /**
     * 获取文件信息
     * @param errorCallback
     */
    @Override
    public void getFileInfo(@NonNull FileInfoParams fileInfoParams, ITUNIChannelCallback<ThingPluginResult<FileInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Answers with the byte size and digest of an existing file. An empty or null filePath is
        // rejected before any file access.
        if (!allowFilePath(TAG, "getFileInfo", fileInfoParams.filePath, errorCallback)) {
            return;
        }

        if (TextUtils.isEmpty(fileInfoParams.filePath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM,"FilePath is empty");
        } else if (!ThingFileUtils.isFileExists(fileInfoParams.filePath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        } else {
            File file = ThingFileUtils.getFileByPath(fileInfoParams.filePath);
            try {
                FileInfoRes infoRes = new FileInfoRes();
                infoRes.size = file.length();
                // A null or empty digestAlgorithm falls back to md5. The switch is case-sensitive,
                // so "sha256" maps to the MessageDigest name "SHA-256", while "SHA256" or "MD5"
                // reach the default branch and are rejected.
                String digestAlgorithm = TextUtils.isEmpty(fileInfoParams.digestAlgorithm) ? "md5" : fileInfoParams.digestAlgorithm;
                switch (digestAlgorithm) {
                    case "md5":
                        infoRes.digest = FileUtils.calculateFileDigest(file, "MD5");
                        break;
                    case "sha1":
                        infoRes.digest = FileUtils.calculateFileDigest(file, "SHA-1");
                        break;
                    case "sha256":
                        infoRes.digest = FileUtils.calculateFileDigest(file, "SHA-256");
                        break;
                    default:
                        TUNIResultUtil.error(
                                errorCallback,
                                TUNIPluginError.INCORRECT_PARAM,
                                "digestAlgorithm is incorrect"
                        );
                        // Returning here keeps the flow from reaching the digest check below, so
                        // only the error callback fires.
                        return;
                }
                // A null or empty digest from calculateFileDigest counts as a failure and is
                // reported as BASEKIT_GET_FILE_INFO_ERROR rather than returned.
                if (!TextUtils.isEmpty(infoRes.digest)) {
                    TUNIResultUtil.success(successCallback, infoRes);
                } else {
                    TUNIResultUtil.error(
                            errorCallback,
                            TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR,
                            "get digest error"
                    );
                }

            } catch (Exception e) {
                // Any exception from reading the length or computing the digest ends here, and its
                // message becomes the error description.
                e.printStackTrace();
                TUNIResultUtil.error(
                        errorCallback,
                        TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR,
                        e.getMessage()
                );
            }
        }
    }

    /**
     * 获取全局唯一文件管理器
     * @param errorCallback
     */
    @Override
    public void getFileSystemManager(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only acknowledges the request with an empty success. The plugin instance itself serves
        // every file call, so no separate manager object is created.
        ThingLogUtil.e(TAG, "invoke getFileSystemManager");
        TUNIResultUtil.success(successCallback); // default fileManager
    }

    /**
     * Re-reads the cache directory on each call and stores it in mTempDirectory, so later relative
     * save targets resolve against the value returned here. Reports CONTEXT_IS_INVALID when the
     * uniContext or its Context is null.
     */
    @Override
    public void getTempDirectory(ITUNIChannelCallback<ThingPluginResult<TempDirectoryResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingLogUtil.e(TAG, "invoke getTempDirectory");
        Context context = null;
        if (getUniContext() != null) {
            context = getUniContext().getContext();
        }

        if (context != null) {
            TempDirectoryResponse directoryResponse = new TempDirectoryResponse();
            mTempDirectory = context.getCacheDir().getPath();
            directoryResponse.tempDirectory = mTempDirectory;
            ThingLogUtil.e(TAG, "mTempDirectory:" + mTempDirectory);
            TUNIResultUtil.success(successCallback, directoryResponse);

        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);

        }
    }

    /**
     *  * 创建文件夹
     *  * @param makeDirParams
     *      - dirPath : 创建的目录路径
     *      - recursive : 是否在递归创建该目录的上级目录后再创建该目录
     * @param errorCallback
     */
    @Override
    public void mkdir(@NonNull MakeDirParams makeDirParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Creates a directory. With recursive set, missing parents are created through
        // ThingFileUtils. Without it, only the last path element is created and the parent must
        // already exist.
        if (!allowFilePath(TAG, "mkdir", makeDirParams.dirPath, errorCallback)) {
            return;
        }

        if (TextUtils.isEmpty(makeDirParams.dirPath)
        ) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            try {
                // In the recursive branch the outcome is whatever createOrExistsDir returns.
                // Unlike the non-recursive branch, this branch has no separate "File already
                // exists" error.
                if (makeDirParams.recursive) {
                    if (ThingFileUtils.createOrExistsDir(makeDirParams.dirPath)) {
                        TUNIResultUtil.success(successCallback);
                    } else {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR);

                    }
                } else {
                    File file = ThingFileUtils.getFileByPath(makeDirParams.dirPath);
                    // The non-recursive branch rejects any existing entry, whether a regular file
                    // or a directory. For example, an existing "/sdcard/a" gives "File already
                    // exists".
                    if (file.exists()) {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, "File already exists");
                    } else if (file.getParentFile() == null) {
                        // getParentFile is null for a single relative name such as "logs". The
                        // root "/" already exists, so the exists() test above has caught it.
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, "The parent directory does not exist");
                    } else {
                        // File.mkdir creates one level only. For "/sdcard/a/b" with "/sdcard/a"
                        // missing it returns false, and the error carries no description.
                        if (file.mkdir()) {
                            TUNIResultUtil.success(successCallback);
                        } else {
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches runtime failures such as a SecurityException raised by the File calls,
                // so they reach the error callback instead of propagating.
                e.printStackTrace();
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, e.getMessage());
            }

        }

    }

    /**
     * Same checks and branches as mkdir, but the result is returned. A blocked path becomes
     * FILE_PATH_IS_ILLEGAL here because allowFilePath was given no callback.
     */
    @Override
    public ThingPluginResult mkdirSync(@NonNull MakeDirParams makeDirParams) {
        if (!allowFilePath(TAG, "mkdirSync", makeDirParams.dirPath, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if (TextUtils.isEmpty(makeDirParams.dirPath)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            try {
                if (makeDirParams.recursive) {
                    if (ThingFileUtils.createOrExistsDir(makeDirParams.dirPath)) {
                        return TUNIResultUtil.syncSuccess();
                    } else {
                        return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR);
                    }
                } else {
                    File file = ThingFileUtils.getFileByPath(makeDirParams.dirPath);
                    if (file.exists()) {
                        return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR, "File already exists");
                    } else if (file.getParentFile() == null) {
                        return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR, "The parent directory does not exist");
                    } else {
                        if (file.mkdir()) {
                            return TUNIResultUtil.syncSuccess();
                        } else {
                            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR, e.getMessage());
            }

        }
    }

    /**
     * Screens the path and delegates to readFileCommon. There is no empty-path or mount test here;
     * an unusable path fails at readFileCommon's existence check.
     */
    @Override
    public void readFile(@NonNull FileReadFileReqBean fileReadFileReqBean, ITUNIChannelCallback<ThingPluginResult<ReadFileBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!allowFilePath(TAG, "readFile", fileReadFileReqBean.filePath, errorCallback)) {
            return;
        }

        ReadFileResult readFileResult = readFileCommon(fileReadFileReqBean);
        if (readFileResult.isSuccess()) {
            TUNIResultUtil.success(successCallback, readFileResult.data);
        } else {
            TUNIResultUtil.error(errorCallback, readFileResult.error, readFileResult.errorDesc);
        }
    }

    /**
     * Shared by readFile and readFileSync. It returns a ReadFileResult that holds either a
     * ReadFileBean or an error code with an optional description, and each caller maps that to its
     * callback or sync result.
     */
    private ReadFileResult readFileCommon(@NonNull FileReadFileReqBean fileReadFileReqBean) {
        String filePath = fileReadFileReqBean.filePath;
        boolean fileExists = ThingFileUtils.isFileExists(filePath);
        if(!fileExists){
            return ReadFileResult.error(TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        }

        try {
            // The bytes for position and length are read before the encoding is examined. An
            // unsupported encoding therefore still reads the file before
            // BASEKIT_READ_FILE_ENCODING_INVALID is returned.
            byte[] bytes = FileUtils.readFileBytes(filePath, fileReadFileReqBean.position, fileReadFileReqBean.length);
            ReadFileBean readFileBean = new ReadFileBean();
            // Encoding names are matched ignoring case, so "BASE64", "utf8", "UTF-8" and "ascii"
            // all work. A null encoding matches nothing, because equalsIgnoreCase(null) is false,
            // and ends at the invalid-encoding error.
            if (Encoding.BASE64.equalsIgnoreCase(fileReadFileReqBean.encoding)) {
                String base64String = ThingEncodeUtils.base64Encode2String(bytes);
                readFileBean.data = base64String;
                return ReadFileResult.success(readFileBean);
            } else if (Encoding.UTF8.equalsIgnoreCase(fileReadFileReqBean.encoding)
                    || Encoding.UTF_8.equalsIgnoreCase(fileReadFileReqBean.encoding)) {
                // The String constructor that takes a charset name can throw
                // UnsupportedEncodingException, which is an IOException and is caught below.
                // Malformed byte sequences are decoded as replacement characters rather than
                // raising an error.
                String utf8String = new String(bytes, "utf-8");
                readFileBean.data = utf8String;
                return ReadFileResult.success(readFileBean);

            } else if (Encoding.ASCII.equalsIgnoreCase(fileReadFileReqBean.encoding)) {
                String asciiString = new String(bytes, "ascii");
                readFileBean.data = asciiString;
                return ReadFileResult.success(readFileBean);
            } else {
                return ReadFileResult.error(TUNIPluginError.BASEKIT_READ_FILE_ENCODING_INVALID);
            }
        } catch (IOException e) {
            // Only IOException is turned into BASEKIT_READ_FILE_ERROR here. Any other exception
            // propagates to the caller of readFile or readFileSync.
            return ReadFileResult.error(TUNIPluginError.BASEKIT_READ_FILE_ERROR, e.getMessage());
        }
    }

    /**
     * Sync twin of readFile: same screening, then the ReadFileResult is turned into a returned
     * sync success or error.
     */
    @Override
    public ThingPluginResult readFileSync(@NonNull FileReadFileReqBean fileReadFileReqBean) {
        if (!allowFilePath(TAG, "readFileSync", fileReadFileReqBean.filePath, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        ReadFileResult readFileResult = readFileCommon(fileReadFileReqBean);
        if (readFileResult.isSuccess()) {
            return TUNIResultUtil.syncSuccess(readFileResult.data);
        } else {
            return TUNIResultUtil.syncError(readFileResult.error, readFileResult.errorDesc);
        }
    }

    /**
     * Deletes a single file. A path that names a directory is refused with BASEKIT_FILE_NOT_EXIST,
     * just like a missing path; directories are removed through rmdir.
     */
    @Override
    public void removeSavedFile(@NonNull RemoveFileParams removeFileParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!allowFilePath(TAG, "removeSavedFile", removeFileParams.filePath, errorCallback)) {
            return;
        }

        if (TextUtils.isEmpty(removeFileParams.filePath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM,"FilePath is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            try {
                if (!ThingFileUtils.isFileExists(removeFileParams.filePath) || ThingFileUtils.isDir(removeFileParams.filePath)) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
                } else {
                    // The boolean from ThingFileUtils.delete alone decides between success and
                    // BASEKIT_REMOVE_SAVED_FILE_ERROR.
                    if (ThingFileUtils.delete(removeFileParams.filePath)) {
                        TUNIResultUtil.success(successCallback);
                    } else {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_REMOVE_SAVED_FILE_ERROR);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_REMOVE_SAVED_FILE_ERROR, e.getMessage());
            }

        }
    }

    /**
     * 删除该目录
     * @param removeDirParams
     * @param errorCallback
     */
    @Override
    public void rmdir(@NonNull RemoveDirParams removeDirParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Removes a directory. With recursive set, its whole content goes with it. Without it, the
        // directory must be empty.
        if (!allowFilePath(TAG, "rmdir", removeDirParams.dirPath, errorCallback)) {
            return;
        }

        if (TextUtils.isEmpty(removeDirParams.dirPath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM,"DirPath is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            try {
                // A missing path and a path that names a regular file are both rejected with "No
                // such directory".
                if (!ThingFileUtils.isFileExists(removeDirParams.dirPath) || !ThingFileUtils.isDir(removeDirParams.dirPath)) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, "No such directory");
                } else {
                    if (removeDirParams.recursive) {
                        // Removing the whole tree is left to ThingFileUtils.delete, and its
                        // boolean result is reported as is.
                        if (ThingFileUtils.delete(removeDirParams.dirPath)) {
                            TUNIResultUtil.success(successCallback);
                        } else {
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR);
                        }
                    } else {
                        File file = ThingFileUtils.getFileByPath(removeDirParams.dirPath);
                        // listFiles returns null when the listing fails. The test below treats
                        // null like an empty listing, so a delete is attempted and File.delete's
                        // result decides.
                        File[] files = file.listFiles();

                        // A directory holding even one entry is refused here, and nothing is
                        // deleted.
                        if (files != null && files.length > 0) {
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, "Directory not empty");
                        } else {
                            if (file.delete()) {
                                TUNIResultUtil.success(successCallback);
                            } else {
                                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, e.getMessage());
            }

        }
    }

    /**
     * Sync twin of rmdir with the same branches. Its not-found description reads "No such file or
     * directory" instead of "No such directory".
     */
    @Override
    public ThingPluginResult rmdirSync(@NonNull RemoveDirParams removeDirParams) {
        if (!allowFilePath(TAG, "rmdirSync", removeDirParams.dirPath, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if (TextUtils.isEmpty(removeDirParams.dirPath)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            try {
                if (!ThingFileUtils.isFileExists(removeDirParams.dirPath) || !ThingFileUtils.isDir(removeDirParams.dirPath)) {
                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR, "No such file or directory");
                } else {
                    if (removeDirParams.recursive) {
                        if (ThingFileUtils.delete(removeDirParams.dirPath)) {
                            return TUNIResultUtil.syncSuccess();
                        } else {
                            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR);
                        }
                    } else {
                        File file = ThingFileUtils.getFileByPath(removeDirParams.dirPath);
                        File[] files = file.listFiles();

                        if (files != null && files.length > 0) {
                            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR, "Directory not empty");
                        } else {
                            if (file.delete()) {
                                return TUNIResultUtil.syncSuccess();
                            } else {
                                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR, e.getMessage());
            }

        }
    }

    /**
     * Copies tempFilePath to filePath. Steps run in order: both paths screened, empty
     * tempFilePath, empty filePath, mount state, duplicate fileId, registration in mSaveFileTasks,
     * copy, unregistration. Any failure before registration returns without touching the list.
     */
    @Override
    public void saveFile(@NonNull SaveFileSyncParams saveFileParams, ITUNIChannelCallback<ThingPluginResult<SaveFileSyncCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!allowFilePath(TAG, "saveFile", saveFileParams.filePath, errorCallback)) {
            return ;
        }
        if (!allowFilePath(TAG, "saveFile", saveFileParams.tempFilePath, errorCallback)) {
            return ;
        }

        if (TextUtils.isEmpty(saveFileParams.tempFilePath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM,"tempFilePath is invalid");
            return;
        }

        if (TextUtils.isEmpty(saveFileParams.filePath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
            return ;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        // A request whose fileId is already registered is refused with INCORRECT_PARAM.
        // Registration and unregistration both happen within this call, so only calls that overlap
        // in time can collide.
        for (SaveFileSyncParams task : mSaveFileTasks) {
            if (task != null && TextUtils.equals(task.fileId, saveFileParams.fileId)) {
                ThingLogUtil.e(TAG, "saveFileSync taskId already exit");
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
                return ;
            }
        }
        mSaveFileTasks.add(saveFileParams);
        if (TextUtils.isEmpty(mTempDirectory) && mContext == null) {
            mTempDirectory = getUniContext().getContext().getCacheDir().getPath();
        }

        ThingLogUtil.e(TAG, "saveFileSync tempPath : " + saveFileParams.tempFilePath);
        ThingLogUtil.e(TAG, "saveFileSync filePath : " + saveFileParams.filePath);
        // If the temp file is missing, the error callback fires, and the task is still
        // unregistered by the loop at the end of the method.
        if(ThingFileUtils.isFileExists(saveFileParams.tempFilePath)) {
            File tempFile = new File(saveFileParams.filePath);

            String targetPath = saveFileParams.filePath;
            // A relative filePath is joined onto mTempDirectory. With mTempDirectory
            // "/data/user/0/pkg/cache" and filePath "docs/a.txt", the copy goes to
            // "/data/user/0/pkg/cache/docs/a.txt".
            if (!tempFile.isAbsolute()) {
                ThingLogUtil.e(TAG, "is not absolute file");
                StringBuilder stringBuilder = new StringBuilder();
                if (saveFileParams.filePath.startsWith("/")) {
                    stringBuilder.append(mTempDirectory).append(saveFileParams.filePath);
                } else {
                    stringBuilder.append(mTempDirectory).append("/").append(saveFileParams.filePath);
                }

                targetPath = stringBuilder.toString();
            }

            ThingLogUtil.e(TAG, "saveFileSync targetPath: " + targetPath);
            // On success, savedFilePath echoes the caller's filePath as passed, so a relative
            // input comes back relative rather than as the resolved targetPath.
            if (FileUtils.copyFile(saveFileParams.tempFilePath, targetPath)) {
                SaveFileSyncCallback result = new SaveFileSyncCallback();
                result.savedFilePath = saveFileParams.filePath;
                ThingLogUtil.e(TAG, "saveFileSync success");

                TUNIResultUtil.success(successCallback, result);
            } else {
                ThingLogUtil.e(TAG, "saveFileSync false");
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "save failure");
            }
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "tempFilePath is not exit");
        }

        // The method returns right after the removal, so the for-each iterator is never advanced
        // over the changed list, which would otherwise throw ConcurrentModificationException. The
        // loop runs after the success callback and after both error callbacks.
        for (SaveFileSyncParams task : mSaveFileTasks) {
            if (task != null && TextUtils.equals(task.fileId, saveFileParams.fileId)) {
                mSaveFileTasks.remove(task);
                return ;
            }
        }
    }

    /**
     * Sync twin of saveFile. Here the mount state is checked before the empty-parameter checks,
     * and the task is unregistered before the copy rather than after it.
     */
    @Override
    public ThingPluginResult saveFileSync(@NonNull SaveFileSyncParams saveFileSyncParams) {
        if (!allowFilePath(TAG, "saveFileSync", saveFileSyncParams.filePath, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }
        if (!allowFilePath(TAG, "saveFileSync", saveFileSyncParams.tempFilePath, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);

        } else if (TextUtils.isEmpty(saveFileSyncParams.tempFilePath)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "tempFilePath is invalid");

        } else if (TextUtils.isEmpty(saveFileSyncParams.filePath)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");

        } else {
            for (SaveFileSyncParams task : mSaveFileTasks) {
                if (task != null && TextUtils.equals(task.fileId, saveFileSyncParams.fileId)) {
                    ThingLogUtil.e(TAG, "saveFileSync taskId already exit");
                    return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
                }
            }
            mSaveFileTasks.add(saveFileSyncParams);
            if (TextUtils.isEmpty(mTempDirectory) && mContext == null) {
                mTempDirectory = getUniContext().getContext().getCacheDir().getPath();
            }

            ThingLogUtil.e(TAG, "saveFileSync tempPath : " + saveFileSyncParams.tempFilePath);
            ThingLogUtil.e(TAG, "saveFileSync filePath : " + saveFileSyncParams.filePath);

            if (ThingFileUtils.isFileExists(saveFileSyncParams.tempFilePath)) {

                File tempFile = new File(saveFileSyncParams.filePath);

                String targetPath = saveFileSyncParams.filePath;
                if (!tempFile.isAbsolute()) {
                    ThingLogUtil.e(TAG, "is not absolute file");
                    StringBuilder stringBuilder = new StringBuilder();
                    if (saveFileSyncParams.filePath.startsWith("/")) {
                        stringBuilder.append(mTempDirectory).append(saveFileSyncParams.filePath);
                    } else {
                        stringBuilder.append(mTempDirectory).append("/").append(saveFileSyncParams.filePath);
                    }

                    targetPath = stringBuilder.toString();
                }

                ThingLogUtil.e(TAG, "saveFileSync targetPath: " + targetPath);


                // Breaking right after the removal keeps the iterator from moving over the changed
                // list. Because removal comes first, a slow copy no longer blocks a new request
                // with the same fileId.
                for (SaveFileSyncParams task : mSaveFileTasks) {
                    if (task != null && TextUtils.equals(task.fileId, saveFileSyncParams.fileId)) {
                        mSaveFileTasks.remove(task);
                        break;
                    }
                }

                // As in saveFile, savedFilePath is the caller's filePath, not targetPath, and a
                // failed copy is reported as BASEKIT_FILE_NOT_EXIST with "save failure".
                if (FileUtils.copyFile(saveFileSyncParams.tempFilePath, targetPath)) {
                    SaveFileSyncCallback result = new SaveFileSyncCallback();
                    result.savedFilePath = saveFileSyncParams.filePath;
                    return TUNIResultUtil.syncSuccess(result);
                } else {
                    ThingLogUtil.e(TAG, "saveFileSync false");
                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "save failure");

                }

            } else {
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "tempFilePath is not exit");
            }
        }
    }

    /**
     * 获取文件/文件夹的有关状态信息
     * @param statsParams
     * @param errorCallback
     */
    @Override
    public void stat(@NonNull FileStatsParams statsParams, ITUNIChannelCallback<ThingPluginResult<FileStatsResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Answers with a list of FileStats for an existing path. Without recursive the list holds
        // exactly one entry from getFileStats; with recursive it holds every entry that
        // FileUtils.getStats returns for the path.
        if (!allowFilePath(TAG, "stat", statsParams.path, errorCallback)) {
            return;
        }

        if (TextUtils.isEmpty(statsParams.path)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "Path is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            File file = ThingFileUtils.getFileByPath(statsParams.path);
            if (!file.exists()) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            } else {
                FileStatsResponse fileStatsResponse = new FileStatsResponse();
                ArrayList<FileStats> statsList = new ArrayList<>();

                try {
                    if (statsParams.recursive) {
                        statsList.addAll(FileUtils.getStats(file));
                    } else {
                        statsList.add(FileUtils.getFileStats(file));
                    }
                    // The list is attached only after it is fully built. An exception while
                    // collecting stats reports BASEKIT_GET_FILE_STATS_ERROR, and no partial list
                    // is sent.
                    fileStatsResponse.fileStatsList = statsList;
                    TUNIResultUtil.success(successCallback, fileStatsResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR, e.getMessage());

                }
            }
        }

    }

    /**
     * Sync twin of stat with the same checks, returning the FileStatsResponse or the error.
     */
    @Override
    public ThingPluginResult statSync(@NonNull FileStatsParams statsParams) {
        if (!allowFilePath(TAG, "statSync", statsParams.path, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if (TextUtils.isEmpty(statsParams.path)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "Path is empty");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        } else {
            File file = ThingFileUtils.getFileByPath(statsParams.path);
            if (!file.exists()) {
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            } else {
                FileStatsResponse fileStatsResponse = new FileStatsResponse();
                ArrayList<FileStats> statsList = new ArrayList<>();

                try {
                    if (statsParams.recursive) {
                        statsList.addAll(FileUtils.getStats(file));
                    } else {
                        statsList.add(FileUtils.getFileStats(file));
                    }
                    fileStatsResponse.fileStatsList = statsList;
                    return TUNIResultUtil.syncSuccess(fileStatsResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR, e.getMessage());

                }
            }
        }
    }

    /**
     * Writes data to filePath, creating the file first if needed. The encoding string is passed
     * unchanged to FileUtils.writeFileFromStringWithEncoding, which turns data into bytes; this
     * overload takes no append flag.
     */
    @Override
    public void writeFile(@NonNull WriteFileParams writeFileParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!allowFilePath(TAG, "writeFile", writeFileParams.filePath, errorCallback)) {
            return;
        }

        if (TextUtils.isEmpty(writeFileParams.filePath)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");

        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);

        } else {
            File file = ThingFileUtils.getFileByPath(writeFileParams.filePath);
            // A single relative name such as "a.txt" has no parent and is rejected with "No such
            // Directory". An absolute path below the root always has a parent.
            if (file.getParentFile() == null) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");

            } else {
                // The file is created or confirmed first, so the write only runs on an existing
                // target. A false result from either step ends with BASEKIT_WRITE_FILE_ERROR.
                if (!ThingFileUtils.createOrExistsFile(file)) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "create file error");
                } else if (FileUtils.writeFileFromStringWithEncoding(writeFileParams.filePath,writeFileParams.data,writeFileParams.encoding)) {
                    TUNIResultUtil.success(successCallback);
                } else {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
                }
            }
        }
    }
    /**
     * Sync twin of writeFile, with the same checks in the same order and returned results.
     */
    @Override
    public ThingPluginResult writeFileSync(@NonNull WriteFileParams writeFileParams) {
        if (!allowFilePath(TAG, "writeFileSync", writeFileParams.filePath, null)) {
            return TUNIResultUtil.syncError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if (TextUtils.isEmpty(writeFileParams.filePath)) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");

        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);

        } else {
            File file = ThingFileUtils.getFileByPath(writeFileParams.filePath);
            if (file.getParentFile() == null) {
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");

            } else {
                if (!ThingFileUtils.createOrExistsFile(file)) {
                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "Create file error");

                } else if (FileUtils.writeFileFromStringWithEncoding(writeFileParams.filePath,writeFileParams.data,writeFileParams.encoding)) {
                    return TUNIResultUtil.syncSuccess();

                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);

                }
            }
        }
    }

    /**
     * Writes or appends panel log text to a file named resId plus "_panel.log". Checks run in
     * order: non-empty resId, mount state, path building, screening of the built path, parent
     * present, file created, 5 MiB limit, write in UTF-8 with the caller's append flag.
     */
    @Override
    public void writeLogFile(@NonNull LogFileParams logFileParams, ITUNIChannelCallback<ThingPluginResult<LogFileRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(logFileParams.resId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "resId is empty");

        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);

        } else {
            String filePath = logFileParams.logDir;
            if (TextUtils.isEmpty(filePath)) {
                // Without logDir, the string from StorageUtil is joined directly to "Log/RN/" with
                // no separator in between. For resId "p1" the result is that directory string
                // followed by "Log/RN/p1_panel.log".
                filePath = StorageUtil.getThingDeletableCacheDirectory() + "Log" + File.separator + "RN" + File.separator
                            + logFileParams.resId + "_panel.log";

            } else {
                // A separator is added only when logDir lacks one. Both "/sdcard/logs" and
                // "/sdcard/logs/" give "/sdcard/logs/p1_panel.log" for resId "p1".
                filePath = (filePath.endsWith(File.separator) ? filePath : (filePath + File.separator))+ logFileParams.resId + "_panel.log";
            }
            // Screening runs on the final built path, so a resId that changes the resulting path
            // is screened too.
            if (!allowFilePath(TAG, "writeLogFile", filePath, errorCallback)) {
                return;
            }
            File file = ThingFileUtils.getFileByPath(filePath);
            if (file.getParentFile() == null) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");

            } else {
                if (!ThingFileUtils.createOrExistsFile(file)) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "create file error");

                } else if(ThingFileUtils.isFileExists(filePath) && (ThingFileUtils.getFileLength(filePath) / (1024L * 1024) >= 5)) {
                    // The size is divided by 1024*1024 in integer arithmetic: 5,242,879 bytes
                    // gives 4 and passes, while 5,242,880 gives 5 and is refused. The size is
                    // taken before this write, so the incoming data is not counted against the
                    // limit.
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "The file size exceeds 5M");

                }else if (FileUtils.writeFileFromStringWithEncoding(filePath,logFileParams.data,Encoding.UTF_8,logFileParams.append)) {
                    // res.filePath is filled only when the caller supplied logDir. A write to the
                    // default directory answers with an empty LogFileRes.
                    LogFileRes res = new LogFileRes();
                    if (!TextUtils.isEmpty(logFileParams.logDir)) {
                        res.filePath = filePath;
                    }

                    TUNIResultUtil.success(successCallback, res);

                } else {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
                }
            }
        }
    }

    /**
     * Encoding names that readFileCommon compares ignoring case. UTF8 and UTF_8 are two accepted
     * spellings of the same charset for reads, and UTF_8 is the encoding writeLogFile passes for
     * log writes.
     */
    public static final class Encoding {
        static final String BASE64 = "base64";
        static final String UTF8 = "utf8";  //utf-8
        static final String UTF_8 = "utf-8";
        static final String ASCII = "ascii";
    }
}
