/*
 * Billing period unit. DeviceStatusCallback maps eAmtUnit 1 to YEAR and any other value to MONTH.
 */
package com.tencent.ai.tvs.member;

public enum DateUnit {
  MONTH, YEAR
}
