package com.calverex.smart.panel.ota.api;

/** A Wi-Fi device's upgrade use case. */
public interface IWifiOtaUseCase {
}
