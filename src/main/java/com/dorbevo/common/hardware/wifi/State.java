/*
 * Lifecycle states, with transitional ENABLING/DISABLING and an UNKNOWN fallback.
 */
package com.dorbevo.common.hardware.wifi;

public enum State {
    ENABLING, ENABLED, DISABLING, DISABLED, UNKNOWN
}
