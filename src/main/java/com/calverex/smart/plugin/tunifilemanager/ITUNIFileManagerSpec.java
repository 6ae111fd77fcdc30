/*
 * Declares the file-system operations that a plugin channel exposes: deleting saved files and
 * directories, creating directories, checking access, reading, writing and saving files, writing
 * logs, querying stats and file info, and finding the temporary directory. Every asynchronous
 * method reports through two ITUNIChannelCallback arguments, one for success and one for errors.
 * Six operations also have a Sync form that returns a ThingPluginResult directly instead of using
 * callbacks. Where an operation needs input, it takes a single @NonNull parameter bean.
 */
package com.calverex.smart.plugin.tunifilemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunifilemanager.bean.AccessFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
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

/**
 * The error callback is always typed as a bare ThingPluginResult, so failures carry no payload
 * bean. The success callback's generic type names the bean a caller can expect, such as
 * ReadFileBean for readFile or FileStatsResponse for stat. Operations with an untyped success
 * callback, like mkdir or rmdir, report only the outcome. The Sync variants return an untyped
 * ThingPluginResult, so their signatures do not say which bean a successful result holds, and
 * callers of readFileSync or statSync must know the payload type themselves.
 */
public interface ITUNIFileManagerSpec {
    /**
     * 删除已保存的文件
     * @param removeFileParams
     * @param successCallback
     * @param errorCallback
     */
    void removeSavedFile(@NonNull RemoveFileParams removeFileParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 写入日志文件
     * @param logFileParams
     * @param successCallback
     * @param errorCallback
     */
    void writeLogFile(@NonNull LogFileParams logFileParams, ITUNIChannelCallback<ThingPluginResult<LogFileRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 判断文件/目录是否存在 此接口可对文件/目录进行权限判断
     * @param accessFileParams
     * @param successCallback
     * @param errorCallback
     */
    void access(@NonNull AccessFileParams accessFileParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 创建目录
     * @param makeDirParams
     * @param successCallback
     * @param errorCallback
     */
    void mkdir(@NonNull MakeDirParams makeDirParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 创建目录 Sync
     * @param makeDirParams
     */
    ThingPluginResult mkdirSync(@NonNull MakeDirParams makeDirParams);

    /**
     * 读取文件
     * @param fileReadFileReqBean
     * @param successCallback
     * @param errorCallback
     */
    void readFile(@NonNull FileReadFileReqBean fileReadFileReqBean, ITUNIChannelCallback<ThingPluginResult<ReadFileBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 读取文件
     * @param fileReadFileReqBean
     */
    ThingPluginResult readFileSync(@NonNull FileReadFileReqBean fileReadFileReqBean);

    /**
     * 删除目录
     * @param removeDirParams
     * @param successCallback
     * @param errorCallback
     */
    void rmdir(@NonNull RemoveDirParams removeDirParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 删除目录
     * @param removeDirParams
     */
    ThingPluginResult rmdirSync(@NonNull RemoveDirParams removeDirParams);

    /**
     * 获取文件信息
     * @param fileInfoParams
     * @param successCallback
     * @param errorCallback
     */
    void getFileInfo(@NonNull FileInfoParams fileInfoParams, ITUNIChannelCallback<ThingPluginResult<FileInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 保存文件
     * @param saveFileParams
     * @param successCallback
     * @param errorCallback
     */
    void saveFile(@NonNull SaveFileSyncParams saveFileParams, ITUNIChannelCallback<ThingPluginResult<SaveFileSyncCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 保存文件
     * @param saveFileParams
     */
    ThingPluginResult saveFileSync(@NonNull SaveFileSyncParams saveFileParams);

    /**
     * 查询文件状态
     * @param fileStatsParams
     * @param successCallback
     * @param errorCallback
     */
    void stat(@NonNull FileStatsParams fileStatsParams, ITUNIChannelCallback<ThingPluginResult<FileStatsResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 查询文件状态
     * @param fileStatsParams
     */
    ThingPluginResult statSync(@NonNull FileStatsParams fileStatsParams);

    /**
     * 写入文件
     * @param writeFileParams
     * @param successCallback
     * @param errorCallback
     */
    void writeFile(@NonNull WriteFileParams writeFileParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 写入文件
     * @param writeFileParams
     */
    ThingPluginResult writeFileSync(@NonNull WriteFileParams writeFileParams);

    /**
     * 返回系统缓存文件夹
     * @param successCallback
     * @param errorCallback
     */
    void getTempDirectory(ITUNIChannelCallback<ThingPluginResult<TempDirectoryResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 获取文件系统管理器
     * @param successCallback
     * @param errorCallback
     */
    void getFileSystemManager(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
