/*
 * Holds one no-argument callback type that signals a delay has finished.
 */
package com.braderix.yrxipc.helper;

public class CommonUtil {
    public interface OnDelayTimeFinishListener {
        void onFinish();
    }
}
