/*
 * Zoom callbacks: a scale factor applied at an x, y point, a transform to an x, y, and a reset to
 * default. Unlike the other listeners, none of them receives the player.
 */
package com.dorbevo.sdk.media.listener;

public interface PlayerZoomListener {

   void onScale(float factor, int x, int y);

   void onTransform(int x, int y);

   void onRestToDefault();
}
