package com.dorbevo.sdk.listener;

/**
 * Callback that receives an int result code and the plan values as a boolean array.
 */
public interface OnGetPirPlanListener {
    void onGetPirPlan(int result, boolean[] planValue);
}
