/*
 * Declares no methods, so any class can implement it as a plain marker type.
 */
package com.dorbevo.common.hardware.wifi.listener;

public interface ConnectWifiListener {}
