/*
 * Groups the three interfaces of the download flow: the Callback receives its Presenter, the
 * Presenter starts downloads, and ProcessCallback reports the response, a failure and the final
 * write result.
 */
package com.dorbevo.common.utils.downloader.contract;

import retrofit2.Response;

public interface DownloadContract {

    interface Callback {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void download(String url, String filePath, String fileName, ProcessCallback processCallback);
    }

    interface ProcessCallback {
        void onResponse(Response response);
        void onFailure(String errMsg);
        void onResult(boolean result);
    }
}
