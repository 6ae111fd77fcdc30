package com.tencent.ai.tvs.member.api;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;

/**
 * Holds the auth delegate it is given and creates its own WupManager for each instance.
 */
public class DefaultMemberApi implements MemberApi {
  public final AuthDelegate authDelegate;
  public WupManager wupManager = new WupManager();

  public DefaultMemberApi(AuthDelegate delegate) {
    this.authDelegate = delegate;
  }
}
