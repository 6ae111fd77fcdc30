package com.calverex.smart.health.connect.api.bean;

/**
 * One record for the phone's health store.
 */
public class RecordData {
}
