package com.calverex.reactnativesweeper.view.sweepercommon;

import android.content.Context;

/** Size helpers of the sweeper map views. */
public final class SweeperUtil {

    private SweeperUtil() {
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
