package com.tencent.ai.tvs.core.common;

/**
 * 回调接口
 * @param <R1> onSuccess回调参数
 */
public interface TVSCallback1<R1> {

  /**
   * 成功时的回调
   * @param r1 返回参数1
   */
  void onSuccess(R1 r1);

  /**
   * 失败时的回调
   * @param i 返回码
   */
  void onError(int i);

}
