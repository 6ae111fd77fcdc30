/*
 * Looks up the telephony device id and the Wi-Fi MAC address and keeps both in static fields
 * shared by the whole process, querying the system service again only while the cached value is
 * null or blank. generateUniqueId mixes these with the clock, a caller seed and a random integer,
 * then hashes the text into an uppercase hex MD5 string. Also shortens exception stack traces and
 * tests strings for blankness.
 */
package com.tencent.halley.scheduler.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.common.GlobalContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceUtils
{
  /**
   * The empty start value makes the first call with a context ask TelephonyManager; once non-blank
   * the value is reused for every later call.
   */
  private static String deviceId = "";
  private static String macAddress = "";
  
  public static String getDeviceId(Context context)
  {
    if (context == null) {
      return null;
    }
    try
    {
      // A null or blank result from the service leaves this condition true, so the next call
      // queries again.
      if ((deviceId == null) || (deviceId.trim().length() == 0))
      {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        if (telephonyManager != null) {
          deviceId = telephonyManager.getDeviceId();
        }
      }
    }
    catch (Exception e) {}
    // Any exception is swallowed, so the caller may get the old cached value, "" or null.
    return deviceId;
  }
  
  public static String getMacAddress(Context context)
  {
    if (context == null) {
      return null;
    }
    try
    {
      if ((macAddress == null) || (macAddress.trim().length() == 0))
      {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        if (wifiManager != null)
        {
          WifiInfo connectionInfo = wifiManager.getConnectionInfo();
          if (connectionInfo != null) {
            macAddress = connectionInfo.getMacAddress();
          }
        }
      }
    }
    catch (Exception e) {}
    return macAddress;
  }
  
  // First line of the stack trace, at most 100 characters
  public static String getStackTraceSummary(Exception exception)
  {
    String stackTrace = Log.getStackTraceString(exception);
    if (stackTrace != null)
    {
      // Example: a first newline at index 40 returns the first 40 characters; with no newline, or
      // one at index 150, the text is cut to 100 characters.
      if ((stackTrace.indexOf("\n") != -1) && (stackTrace.indexOf("\n") < 100)) {
        return stackTrace.substring(0, stackTrace.indexOf("\n"));
      }
      return stackTrace.length() > 100 ? stackTrace.substring(0, 100) : stackTrace;
    }
    return "";
  }
  
  // MD5 of device id, MAC address, current time, the given string and a random number
  public static String generateUniqueId(String seed)
  {
    String uniqueId = "";
    Context context = GlobalContext.getContext();
    try
    {
      StringBuilder builder = new StringBuilder("");
      // A blank id or MAC is skipped, so a value is still produced without them; the appended time
      // keeps the input to md5Hex non-empty.
      String id = getDeviceId(context);
      if (!TextUtils.isEmpty(id)) {
        builder.append(id);
      }
      String mac = getMacAddress(context);
      if (!TextUtils.isEmpty(mac)) {
        builder.append(mac);
      }
      builder.append(System.currentTimeMillis());
      builder.append(seed);
      builder.append((int)(Math.random() * 2.147483647E9D));
      uniqueId = md5Hex(builder.toString());
    }
    catch (Exception e) {}
    return uniqueId;
  }
  
  public static boolean isBlank(String value)
  {
    if (value == null) {
      return true;
    }
    return value.trim().length() == 0;
  }
  
  private static String md5Hex(String input)
  {
    if ((input == null) || (input.length() == 0)) {
      return null;
    }
    MessageDigest digest;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return null;
    }
    // getBytes() without an argument uses the platform default charset.
    digest.update(input.getBytes());
    byte[] bytes = digest.digest();
    if (bytes == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
    {
      // The mask turns a signed byte into 0..255; byte -1 gives "ff", byte 10 gives "a", padded to
      // "0a", so 16 digest bytes give 32 characters.
      String hex = Integer.toHexString(bytes[i] & 0xFF);
      if (hex.length() == 1) {
        buffer.append("0");
      }
      buffer.append(hex);
    }
    return buffer.toString().toUpperCase();
  }
}
