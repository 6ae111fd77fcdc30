/*
 * Lists the Wi-Fi cipher kinds: WEP, WPA or no password.
 */
package com.braderix.yrnative.utils.network

enum class WifiCapability {
  WIFI_CIPHER_WEP,
  WIFI_CIPHER_WPA,
  WIFI_CIPHER_NO_PASS;
}
