package com.calverex.smart.panel.ota.api;

/** A mesh device's upgrade use case. */
public interface IMeshOtaUseCase {
}
