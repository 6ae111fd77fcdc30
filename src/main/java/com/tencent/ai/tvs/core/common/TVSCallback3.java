package com.tencent.ai.tvs.core.common;

/**
 * 回调接口
 * @param <R1> onSuccess回调参数1
 * @param <R2> onSuccess回调参数2
 * @param <R3> onSuccess回调参数3
 */
public interface TVSCallback3<R1, R2, R3> {

  /**
   * 成功时的回调
   * @param r1 返回参数1
   * @param r2 返回参数2
   * @param r3 返回参数3
   */
  void onSuccess(Object r1, Object r2, Object r3);

  /**
   * 失败时的回调
   * @param i 错误码
   */
  void onError(int i);

}
