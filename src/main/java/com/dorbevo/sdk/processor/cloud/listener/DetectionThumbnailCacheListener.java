/*
 * Offers no-op thumbnail cache hooks, so subclasses override only the events they need.
 */
package com.dorbevo.sdk.processor.cloud.listener;

public class DetectionThumbnailCacheListener {

  public void onThumbnailSaved(String thumbnail) { }

  public void onThumbnailCleared() { }

}
