/*
 * Keeps one shared CloudManager, created on first access to CloudManagerHolder.INSTANCE, whose
 * private constructor builds a CloudPresenter with an empty CloudContract.Callback.
 */
package com.dorbevo.sdk.processor.cloud;

import com.dorbevo.sdk.processor.cloud.contract.CloudContract;
import com.dorbevo.sdk.processor.cloud.presenter.CloudPresenter;

public class CloudManager {

  public CloudPresenter presenter;
  public boolean isInitialized = false;

  /**
   * Replaces any existing presenter; the constructor calls it, so presenter is set once INSTANCE
   * exists.
   */
  public final void initPresenter() {
    presenter = new CloudPresenter(new CloudContract.Callback() { });
  }

  private CloudManager() {
    initPresenter();
  }

  public static class CloudManagerHolder {
    public static final CloudManager INSTANCE = new CloudManager();
  }
}
