/*
 * Null-tolerant checks on a BrainUrlResult: whether its exist flag equals 1, and whether its web,
 * S3 and P2P URLs are all non-empty.
 */
package com.dorbevo.sdk.helper;

import android.text.TextUtils;

import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;

public class SDKHelper {

    public static boolean isExist(BrainUrlResult result) {
        if (result != null && result.getExist() == 1) {
            return true;
        }
        return false;
    }

    public static boolean hasAllUrls(BrainUrlResult result) {
        // TextUtils.isEmpty counts both null and "" as empty.
        return result != null && !TextUtils.isEmpty(result.getWeb()) && !TextUtils.isEmpty(result.getS3()) && !TextUtils.isEmpty(result.getP2p());
    }
}
