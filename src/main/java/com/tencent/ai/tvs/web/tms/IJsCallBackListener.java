/*
 * Receives the iCode value that a page's bridge callback message carries.
 */
package com.tencent.ai.tvs.web.tms;

public interface IJsCallBackListener {

  boolean onCallback(int i);
}
