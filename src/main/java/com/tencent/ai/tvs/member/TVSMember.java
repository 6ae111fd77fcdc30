/*
 * Exposes one shared MemberApi instance. The class builds it through its nested factory, which
 * currently always returns DefaultMemberApi.
 */
package com.tencent.ai.tvs.member;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.member.api.DefaultMemberApi;
import com.tencent.ai.tvs.member.api.MemberApi;

/**
 * 获取会员相关信息的接口
 */
public final class TVSMember {
  /**
   * Built once when TVSMember first loads, so it captures the auth delegate LoginProxy holds at
   * that moment.
   */
  public final static MemberApi memberApi = MemberApiFactory.create(LoginProxy.getInstance().getAuthDelegate());

  public static class MemberApiFactory {
    public static MemberApi create(AuthDelegate authDelegate) {
      return createDefault(authDelegate);
    }

    public static MemberApi createDefault(AuthDelegate authDelegate) {
      return new DefaultMemberApi(authDelegate);
    }

  }
}
