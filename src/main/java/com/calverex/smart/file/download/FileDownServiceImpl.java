/*
 * Forwards each service call to one FileDownLoadManager, made on first use. File status and
 * existence are read from the manager's file info, which fileExist casts to FilesCacheDataManager
 * to also get the file's path.
 */
package com.calverex.smart.file.download;

import com.calverex.smart.file.download.manager.FileDownLoadManager;
import com.calverex.smart.file.download.manager.FilesCacheDataManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** The download service over FileDownLoadManager and its cache. */
@ThingService("com.calverex.smart.file.download.FileDownService")
public class FileDownServiceImpl extends FileDownService {
    private FileDownLoadManager manager;

    /**
     * Synchronized so threads racing on first use share one manager.
     */
    private synchronized FileDownLoadManager manager() {
        if (manager == null) manager = new FileDownLoadManager();
        return manager;
    }

    @Override
    public void download(String url, String discernKey, long cacheTimeOut, DownCallBackListener listener) {
        manager().download(url, discernKey, cacheTimeOut, listener);
    }

    @Override
    public void fileStatus(String discernKey, FileStatusListener listener) {
        listener.run(manager().getFileInfo().filesStatus(discernKey));
    }

    @Override
    public void fileExist(String discernKey, PathCallBackListener listener) {
        FilesCacheDataManager cache = (FilesCacheDataManager) manager().getFileInfo();
        String path = cache.filesStatus(discernKey) == 0 ? cache.filePath(discernKey) : null;
        if (path == null) {
            listener.onFailure("file not exist");
        } else {
            listener.onSuccess("file://" + path);
        }
    }

    @Override
    public void cancelItem(String discernKey) {
        manager().cancelItem(discernKey);
    }
}
