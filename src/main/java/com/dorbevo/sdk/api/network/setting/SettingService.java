package com.dorbevo.sdk.api.network.setting;

/**
 * Holds no members; the list converters beside it in this package are the only code shown for it.
 */
public class SettingService {
}
