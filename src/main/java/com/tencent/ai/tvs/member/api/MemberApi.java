/*
 * Marker interface with no methods; DefaultMemberApi implements it.
 */
package com.tencent.ai.tvs.member.api;

public interface MemberApi {
}
