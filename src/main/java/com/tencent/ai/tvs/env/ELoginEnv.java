/*
 * Backend environment choice. EnvManager stores it by ordinal, so the declaration order matters.
 */
package com.tencent.ai.tvs.env;

public enum ELoginEnv {
  FORMAL,
  TEST,
  EX,
  INNER_DEV
}
