package com.calverex.smart.sdk.bean;

import java.io.Serializable;

/** A Matter device's connection result, handed between the pairing pages. */
public class ConnectResult implements Serializable {
}
