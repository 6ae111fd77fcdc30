package com.calverex.smart.plugin.tuniscancodemanager.bean;

import java.util.List;

/** scanCode's options: the album entry (unless onlyFromCamera), torch and keyboard entries, the code kinds ("barCode", "qrCode"), the tips. */
public class ScanCodeBean {
    public boolean onlyFromCamera;
    public List<String> scanType;
    public boolean isShowKeyboard;
    public KeyboardBean keyboardBean;
    public boolean isShowTorch;
    public String customTips;
    public boolean isShowActionTitle;
}
