/*
 * Callback that receives the DorbevoMediaPlayer on which a double click occurred.
 */
package com.dorbevo.sdk.media.listener;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;

public interface PlayerDoubleClickListener {
    void onDoubleClick(DorbevoMediaPlayer player);
}
