/*
 * Callbacks for touch gestures on a DorbevoMediaPlayer: touch down and up, single and double
 * click, and a move in each of four directions. Every callback receives the player the gesture
 * happened on.
 */
package com.dorbevo.sdk.media.listener;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;

public interface PlayerGestureListener {

   void onTouchDown(DorbevoMediaPlayer player);

   void onDoubleClick(DorbevoMediaPlayer player);

   void onSingleClick(DorbevoMediaPlayer player);

   void onTouchUp(DorbevoMediaPlayer player);

   void onMoveLeft(DorbevoMediaPlayer player);

   void onMoveUp(DorbevoMediaPlayer player);

   void onMoveRight(DorbevoMediaPlayer player);

   void onMoveDown(DorbevoMediaPlayer player);
}
