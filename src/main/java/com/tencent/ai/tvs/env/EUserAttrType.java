package com.tencent.ai.tvs.env;

/**
 * 用户中心链接类型
 */
public enum EUserAttrType {
  /**
   * Link types for the user center; how they map to URLs is handled elsewhere.
   */
  HOMEPAGE,
  CPOPERATION,
  INFOSETTING,

  // (通用)用户协议
  AGREEMENT,

  /**
   * 隐私权限说明
   */
  PRIVACY,

  /**
   * 意见反馈
   */
  FEEDBACK,

  /**
   * 充值
   */
  RECHARGE,

  // 任务中心
  TSKCENTER,

  // (通用)用户协议 v1
  AGREEMENT_V1,

  /**
   * 授权管理
   */
  AUTH,

  /**
   * QQ音乐
   */
  QQ_MUSIC,
  /**
   * Ordering of constants affects ordinal() and values(), so add new ones at the end.
   */
  IOT,

  /**
   * 技能授权， 免费技能首页
   */
  TSKAUTHMGR,

  /**
   * QQ音乐扫码
   */
  QQMUSIC_QRLOGIN,

  /**
   * 音乐控制栏
   */
  MUSIC_CTRL,

  /**
   * 音乐控制栏-QQ音乐帐号过期
   */
  MUSIC_CTRL_MUSICACCTEXPIRE,
}
