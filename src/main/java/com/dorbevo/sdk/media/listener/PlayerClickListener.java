/*
 * Callback that receives the DorbevoMediaPlayer on which a click occurred.
 */
package com.dorbevo.sdk.media.listener;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;

public interface PlayerClickListener {
    void onClick(DorbevoMediaPlayer player);
}
