/*
 * Full-size loading overlay for one camera tile, added at the low level of the given container
 * with a dark background. showStatus stores the status code and maps it to one of three looks on
 * LoadingImageView: an error message in view state 4, an error state with a retry label, or a
 * loading message in view state 1. Every shown look reports visible to the OnVisibleListener.
 * hideLoadingView hides the view and reports invisible only when the view is visible and the last
 * status was 12.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiCameraLoading implements IMultiCameraLoading {

    private final LoadingImageView mLoadingView;
    private final OnVisibleListener onVisibleListener;
    private Context mContext;
    private int status;

    public MultiCameraLoading(Context context, ViewGroup viewGroup, OnVisibleListener onVisibleListener) {
        mContext = context;
        this.onVisibleListener = onVisibleListener;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingView = new LoadingImageView(mContext, true);
        mLoadingView.setLayoutParams(layoutParams);
        mLoadingView.setBackgroundColor(0xFF323232);
        ViewUtil.addView(viewGroup, mLoadingView, ViewUtil.ViewLevel.LOW);
    }

    @Override
    public void setViewSize(int viewSize) {
        mLoadingView.setViewSize(viewSize);
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView.getVisibility() == View.VISIBLE && status == 12) {
            mLoadingView.setVisibility(View.GONE);
            setVisible(false);
        }
    }

    /**
     * 显示视频画面状态
     * 1 视频不支持
     * 2 设备离线
     * 3 设备休眠
     * 4 设备唤醒中
     * 5 连接中
     * 7 连接失败
     * 8 没有视频流
     * 12 可隐藏loading
     */
    @Override
    public void showStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
            // Codes 9 and 11 show the same unsupported hint as 1.
            case 9:
            case 11:
                errorLoading(mContext.getString(R.string.ipc_multi_view_unsupport_hint));
                break;
            case 2: // 离线
                errorLoading(R.string.equipment_offline);
                break;
            case 3: // 休眠
                errorLoading(R.string.ipc_errmsg_device_sleep_tip);
                break;
            case 4: // 唤醒中
                showLoading(R.string.ipc_status_awake);
                break;
            case 5: // 连接中
            // Code 10 shows the same connecting text as 5.
            case 10:
                showLoading(R.string.ipc_errmsg_stream_connect);
                break;
            case 6:
            // Codes 6 and 12 look the same, but only 12 lets hideLoadingView hide the overlay.
            case 12:
                showLoading();
                break;
            case 7:
                errorState(mContext.getString(R.string.ipc_errmsg_stream_connectfail));
                break;
            case 8:  // 没有视频流
                errorState(mContext.getString(R.string.ipc_status_stream_failed));
                break;
            // Unknown codes only update the stored status; the view keeps whatever it showed
            // before.
            default:
                break;
        }
    }

    private void errorLoading(String msg) {
        // View state 4 with a message is the plain error look used for unsupported, offline and
        // sleeping devices.
        mLoadingView.setState(4, msg);
        setVisible(true);
    }

    private void errorLoading(int resId) {
        errorLoading(mContext.getString(resId));
    }

    private void errorState(String msg) {
        mLoadingView.setErrorState(msg, mContext.getString(R.string.ipc_video_call_retry));
        setVisible(true);
    }

    private void showLoading(int resId) {
        setState(1, mContext.getString(resId));
    }

    private void showLoading() {
        setState(1, mContext.getString(R.string.ipc_status_stream));
    }

    private void setState(int state, String msg) {
        mLoadingView.setState(state, msg);
        setVisible(true);
    }

    /**
     * Only informs the listener; it does not change the loading view's own visibility.
     */
    private void setVisible(boolean visible) {
        if (onVisibleListener != null) {
            onVisibleListener.onVisible(visible);
        }
    }

    public interface OnVisibleListener {
        void onVisible(boolean visible);
    }
}
