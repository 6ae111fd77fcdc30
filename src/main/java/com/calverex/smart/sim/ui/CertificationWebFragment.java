/*
 * Lets a web page's file input be answered by the system camera instead of a file picker. The
 * chrome client installed in initializeWebView stores the page's callback and requested MIME type
 * in fields, then requestPermission asks for camera and microphone; once they are available,
 * takePhoto picks photo or video capture through CameraPhotoUtils. onActivityResult hands the
 * captured file's Uri to whichever callback is pending and clears it. Cancellation, denied
 * permission, a back press or an unsupported type deliver null instead. The two callback fields
 * and resourceType are shared by the chooser, permission and result steps, and a new chooser
 * request overwrites them.
 */
package com.calverex.smart.sim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.calverex.smart.sim.util.CameraPhotoUtils;

import java.io.File;

/**
 * 为了支持web页面选择照片和视频时，可以自动打开系统相机
 */
public class CertificationWebFragment extends WebViewFragment {

    public static final String TAG = "CertificationWebFragment";
    private String resourceType = "";
    /**
     * Single-Uri callback stored by the openFileChooser variants; each answering path nulls it
     * after use so it is not answered twice from here.
     */
    private ValueCallback<Uri> mFileCallback;
    /**
     * Uri-array callback stored by onShowFileChooser; onActivityResult answers it in preference to
     * mFileCallback when both are set.
     */
    private ValueCallback<Uri[]> mFileListCallback;

    /**
     * Replaces the WebView's chrome client, so it runs from onActivityCreated after the superclass
     * has set up mBuilder.
     */
    private void initializeWebView() {
        // 增加 WebView 中拾起相机的方法
        mBuilder.getWebView().setWebChromeClient(new WebChromeClient() {
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                mFileListCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes.length > 0 ) {
                    String mimeType = acceptTypes[0];
                    L.i(TAG, "receive resource type from web:" + mimeType);
                    resourceType = mimeType;
                }
                requestPermission();
                return true;
            }

            // 只向与打开地址同源的网页授予其请求的资源权限，其他来源一律拒绝
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                // String.valueOf turns a null URL into "null", which parses to a Uri without a
                // host, so the host check below fails and the request is denied.
                Uri page = Uri.parse(String.valueOf(mBuilder.getUrl()));
                Uri origin = permissionRequest.getOrigin();
                if (origin != null && page.getHost() != null && page.getHost().equalsIgnoreCase(origin.getHost())
                        && TextUtils.equals(page.getScheme(), origin.getScheme()) && page.getPort() == origin.getPort()) {
                    permissionRequest.grant(permissionRequest.getResources());
                } else {
                    permissionRequest.deny();
                }
            }

            // The capture argument is not read; the accept type alone selects photo or video.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mFileCallback = uploadMsg;
                resourceType = acceptType;
                requestPermission();
            }

            // Stores the callback only; resourceType is left as it was and no permission request
            // or camera is started from this variant.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mFileCallback = uploadMsg;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mFileCallback = uploadMsg;
                resourceType = acceptType;
                requestPermission();
            }
        });
    }

    private boolean isVideoType() {
        return resourceType.contains("video");
    }

    private void openCamera(String type) {
        L.d(TAG, "openCamera, resource type: " + type);
        if (type.contains("image")) {
            CameraPhotoUtils.openCamera(this, false);
        } else if (type.contains("video")) {
            CameraPhotoUtils.openCamera(this, true);
        } else {
            resetJsCallback();
        }
    }

    /**
     * Both permissions are requested together if either is missing; the answer comes back in
     * onRequestPermissionsResult under request code 17, otherwise capture starts at once.
     */
    private void requestPermission() {
        if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                || requireActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(
                    new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    17
            );
        } else {
            takePhoto();
        }
    }

    /**
     * Answers each pending callback with null and clears it, which the page sees as no file
     * chosen.
     */
    private void resetJsCallback() {
        if (mFileListCallback != null) {
            mFileListCallback.onReceiveValue(null);
            mFileListCallback = null;
        }
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
            mFileCallback = null;
        }
    }

    private void takePhoto() {
        if (TextUtils.isEmpty(resourceType)) {
            openCamera("image/*");
        } else {
            openCamera(resourceType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeWebView();
    }

    /**
     * openCamera may also call this directly with RESULT_CANCELED when no camera app exists, which
     * lands in the cancel branch and releases both callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        L.d(TAG, "onActivityResult, request code: " + requestCode + ", data: " + intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CameraPhotoUtils.PHOTO_REQUEST || requestCode == CameraPhotoUtils.VIDEO_REQUEST) {
                if (mFileCallback != null || mFileListCallback != null) {
                    String path = CameraPhotoUtils.getPicFilename(requireContext(), isVideoType());
                    Uri result;
                    // A Uri returned by the camera app takes precedence; otherwise the file Uri of
                    // the fixed temp file is sent to the page.
                    if (intent == null || intent.getData() == null) {
                        result = Uri.fromFile(new File(path));
                    } else {
                        result = intent.getData();
                    }
                    L.d(TAG, "camera file path: " + path);
                    if (mFileListCallback != null) {
                        mFileListCallback.onReceiveValue(result == null ? null : new Uri[] {result});
                        mFileListCallback = null;
                    } else if (mFileCallback != null) {
                        mFileCallback.onReceiveValue(result);
                        mFileCallback = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (mFileCallback != null) {
                mFileCallback.onReceiveValue(null);
                mFileCallback = null;
            }
            if (mFileListCallback != null) {
                mFileListCallback.onReceiveValue(null);
                mFileListCallback = null;
            }
        }
    }

    /**
     * Pending chooser callbacks are released before the superclass handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        resetJsCallback();
        return super.onBackPressed();
    }

    /**
     * Only drops the references; the callbacks are not answered here.
     */
    @Override
    public void onDestroy() {
        if (mFileCallback != null) {
            mFileCallback = null;
        }
        if (mFileListCallback != null) {
            mFileListCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断是否有权限
        if (requestCode == 17) {
            // Only grantResults[0], the CAMERA entry because it was listed first, decides; an
            // empty array, as for an interrupted request, takes the reset path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // 未授权时释放网页的文件选择回调
                resetJsCallback();
            }
        }
    }
}
