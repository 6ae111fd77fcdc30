package com.dorbevo.sdk.listener;

/**
 * Callback that receives an int result code, an int array of recording dates and a separate length
 * count.
 */
public interface OnGetRecDatesListener {
    void onRecDates(int result, int[] recDates, int length);
}
