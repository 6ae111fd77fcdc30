package com.calverex.smart.android.ble.api;

/** The kinds of Bluetooth devices an LE scan looks for. */
public enum ScanType {
    NORMAL, SINGLE, SINGLE_QR, MESH, SIG_MESH, THING_BEACON
}
