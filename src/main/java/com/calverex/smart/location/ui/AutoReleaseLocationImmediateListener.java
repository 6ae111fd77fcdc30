/*
 * Wraps a LocationImmediateListener so that each location result is handed to the outer listener,
 * after which the permission-aware listener is released through onSubjectiveDestroy. The release
 * sits in a finally block, so it runs even when the outer listener throws. Exceptions from either
 * call are logged and not rethrown.
 */
package com.calverex.smart.location.ui;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.common.utils.L;

/**
 * LocationImmediateListener自动释放代理
 */
public final class AutoReleaseLocationImmediateListener implements LocationImmediateListener {
    private static final String TAG = "AutoReleaseLocationImmediateListener";
    private final IPermissionAwareListener mPermissionAwareListener;
    private final LocationImmediateListener mOuterListener;

    /**
     * 构造自动释放代理
     *
     * @param awareListener 定位结果返回后需要释放的listener
     * @param outerListener 开发者注册的LocationImmediateListener
     */
    public AutoReleaseLocationImmediateListener(IPermissionAwareListener awareListener, LocationImmediateListener outerListener) {
        mPermissionAwareListener = awareListener;
        mOuterListener = outerListener;
    }

    @Override
    public void getLocationResult(double longitude, double latitude) {
        try {
            if (null != mOuterListener) {
                mOuterListener.getLocationResult(longitude, latitude);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        } finally {
            // This separate try keeps a failing release from escaping getLocationResult; a null
            // outer or aware listener is just skipped.
            try {
                if (null != mPermissionAwareListener) {
                    L.i(TAG, "getLocationResult auto release -> onSubjectiveDestroy");
                    mPermissionAwareListener.onSubjectiveDestroy();
                }
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }
}
