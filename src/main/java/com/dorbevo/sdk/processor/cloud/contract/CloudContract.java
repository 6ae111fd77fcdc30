/*
 * Declares empty Presenter and Callback interfaces; CloudManager passes an anonymous Callback to
 * CloudPresenter.
 */
package com.dorbevo.sdk.processor.cloud.contract;

public interface CloudContract {
  interface Presenter {

  }

  interface Callback {

  }
}
