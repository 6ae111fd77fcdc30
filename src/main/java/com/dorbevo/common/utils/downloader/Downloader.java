/*
 * Singleton entry point for file downloads that forwards each request to a
 * DownloadContract.Presenter. The field initializer builds a DownloadPresenter, and that
 * presenter's constructor calls setPresenter with itself, so presenter is set while the instance
 * is being built. download then passes on the URL, target folder, file name and progress callback.
 */
package com.dorbevo.common.utils.downloader;

import com.dorbevo.common.utils.downloader.contract.DownloadContract;
import com.dorbevo.common.utils.downloader.presenter.DownloadPresenter;

public class Downloader implements DownloadContract.Callback {

    public DownloadContract.Presenter presenter = new DownloadPresenter(this);

    private Downloader() {

    }

    public static Downloader getInstance() {
        return DownloaderHolder.instance;
    }

    @Override
    public void setPresenter(DownloadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void download(String url, String filePath, String fileName, DownloadContract.ProcessCallback processCallback) {
        // A null presenter makes the call a silent no-op, and no callback fires.
        if (presenter != null) {
            presenter.download(url, filePath, fileName, processCallback);
        }
    }

    public static class DownloaderHolder {
        public static final Downloader instance = new Downloader();
    }
}
