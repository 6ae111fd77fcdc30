/*
 * Uploads one file in three steps. It asks the platform API for an upload target, PUTs the file to
 * the returned url with OkHttp while reporting progress at a limited rate, then confirms the
 * upload with saveOssUrl. Every outcome goes to the OnUploadListener passed to upload: onFailure
 * from any step, onProgress during the PUT, and onSuccess with the task id after the confirm call
 * succeeds. onDestroy cancels both the business requests and the PUT in flight.
 */
package com.calverex.smart.rnplugin.trctfilemanager.upload;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.modules.network.ProgressListener;
import com.facebook.react.modules.network.ProgressRequestBody;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;
import com.calverex.smart.rnplugin.trctfilemanager.business.UploadFileBusiness;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUpload {

    /**
     * The reference never changes, but the bean is changed: bucket, cloudKey and contentType are
     * overwritten from the server response.
     */
    private final UploadFileBean mFileBean;
    private UploadFileBusiness mUploadBusiness;
    private OnUploadListener mOnUploadListener;
    /**
     * The System.nanoTime value of the last progress event sent; it starts at 0.
     */
    private long last;
    /**
     * 100_000_000 ns is 100 ms, so progress events are limited to about ten per second, plus the
     * final one.
     */
    private static final int CHUNK_TIMEOUT_NS = 100_000_000;
    private Call mOssCall;

    public FileUpload(UploadFileBean bean) {
        mFileBean = bean;
        mUploadBusiness = new UploadFileBusiness();
    }

    public UploadFileBean getFileBean() {
        return mFileBean;
    }

    public void onDestroy() {
        if (mUploadBusiness != null) {
            mUploadBusiness.onDestroy();
        }
        if (mOssCall != null) {
            mOssCall.cancel();
        }
    }

    public void upload(OnUploadListener listener) {
        mOnUploadListener = listener;
        // Replaces the instance made in the constructor, so onDestroy acts on the business from
        // the most recent upload call.
        mUploadBusiness = new UploadFileBusiness();
        mUploadBusiness.getOssUrl(mFileBean, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                mOnUploadListener.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // The response is expected to hold headers, cloudKey, bucket, id and url; id and
                // the url carry over into the confirm step.
                JSONObject result = JSON.parseObject(s);
                JSONObject headers = result.getJSONObject("headers");
                String cloudKey = result.getString("cloudKey");
                String bucket = result.getString("bucket");
                int id = result.getInteger("id");
                String url = result.getString("url");
                mFileBean.setBucket(bucket);
                mFileBean.setCloudKey(cloudKey);
                uploadFileToOSS(url, headers, new ProgressListener() {
                    @Override
                    public void onProgress(long l, long l1, boolean b) {
                        long now = System.nanoTime();
                        // b marks the last chunk, so the final progress is always sent even inside
                        // the 100 ms window.
                        if (b || shouldDispatch(now, last)) {
                            // Gives a whole percent, truncated: 512 of 2048 bytes gives 51200 /
                            // 2048 = 25.
                            long total = (l * 100) / l1;
                            mOnUploadListener.onProgress(total);
                            last = now;
                        }
                    }
                }, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A transport failure is reported with the fixed code "2".
                        mOnUploadListener.onFailure("2", e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        // Closing first is fine because isSuccessful, code and message only read
                        // the status line.
                        response.close();
                        if (response.isSuccessful()) {
                            // The confirm step runs only for a 2xx response; any other status
                            // becomes a failure with the HTTP code as the error code.
                            saveUrl(id, bucket, cloudKey);
                        } else {
                            mOnUploadListener.onFailure(String.valueOf(response.code()), response.message());
                        }
                    }
                });
            }
        });
    }

    private static boolean shouldDispatch(long now, long last) {
        // True only when more than CHUNK_TIMEOUT_NS has passed since the last event sent.
        return last + CHUNK_TIMEOUT_NS < now;
    }

    private void saveUrl(int id, String bucket, String cloudKey) {
        mUploadBusiness.saveOssUrl(mFileBean.getDevId(), id, bucket, cloudKey, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                mOnUploadListener.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                mOnUploadListener.onSuccess(mFileBean.getTaskId());
            }
        });
    }

    /**
     * The signed headers come from the server. Their Content-Type replaces the bean's content type
     * and becomes the body's media type, and fileName is opened as a filesystem path.
     */
    private void uploadFileToOSS(String url, JSONObject headers, ProgressListener progressListener, Callback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Authorization", headers.getString("Authorization"));
        builder.addHeader("Date", headers.getString("Date"));
        String contentType = headers.getString("Content-Type");
        builder.addHeader("Content-Type", contentType);
        mFileBean.setContentType(contentType);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mFileBean.getContentType()), new File(mFileBean.getFileName()));
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, progressListener);
        builder.put(progressRequestBody);
        Request request = builder.build();
        Call call = ThingSmartNetWork.newH1OkHttpClient().newCall(request);
        // Kept so that onDestroy can cancel the PUT while it runs.
        mOssCall = call;
        call.enqueue(callback);
    }

    /**
     * onProgress and the PUT results are called from OkHttp's threads, not the caller's thread.
     */
    public interface OnUploadListener {
        void onSuccess(String result);

        void onProgress(long total);

        void onFailure(String errorCode, String errorMsg);
    }
}
