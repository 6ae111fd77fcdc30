package com.calverex.smart.file.download;

import com.calverex.smart.api.service.MicroService;

/**
 * Downloads files into the app's download cache, by url and a key that names the file; tells
 * whether a key's file is there, being downloaded, or neither.
 */
public abstract class FileDownService extends MicroService {

    public interface DownCallBackListener {
        void onSuccess(String path);

        void onProgress(int progress);

        void onFailure(String msg);
    }

    /** Gets a key's status: 0 the file is there and valid, 1 it is being downloaded, 2 neither. */
    public interface FileStatusListener {
        void run(Integer status);
    }

    public interface PathCallBackListener {
        void onSuccess(String path);

        void onFailure(String msg);
    }

    /** Downloads url under the key (the url when empty), kept for cacheTimeOut ms (forever when negative). */
    public abstract void download(String url, String discernKey, long cacheTimeOut, DownCallBackListener listener);

    public abstract void fileStatus(String discernKey, FileStatusListener listener);

    public abstract void fileExist(String discernKey, PathCallBackListener listener);

    public abstract void cancelItem(String discernKey);
}
