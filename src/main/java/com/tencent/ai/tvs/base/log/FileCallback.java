/*
 * Adapts a TVSCallback that takes no arguments to a TVSCallback1 of File. Success passes on the
 * stored file, and errors pass their code straight through. Both fields must be set first.
 */
package com.tencent.ai.tvs.base.log;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

import java.io.File;

final class FileCallback implements TVSCallback {

  public TVSCallback1<File> callback;
  public File file;

  @Override
  public void onSuccess() {
    callback.onSuccess(file);
  }

  @Override
  public void onError(int code) {
    callback.onError(code);
  }
}
