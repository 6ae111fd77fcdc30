package com.calverex.smart.plugin.tunipaymanager.bean;

/** The app's payment: its in-app billing (0 none, 2 Google Play) and whether the user may choose another billing. */
public class PayInfoBean {
    public int iapType;
    public boolean googleIapEnableUserChoice;
}
