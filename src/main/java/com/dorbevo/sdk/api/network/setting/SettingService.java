package com.dorbevo.sdk.api.network.setting;

/**
 * Holds no members; its anonymous converters below are the only code shown for it.
 */
public class SettingService {
}
