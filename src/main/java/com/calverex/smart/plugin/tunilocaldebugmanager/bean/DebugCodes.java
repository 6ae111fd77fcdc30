package com.calverex.smart.plugin.tunilocaldebugmanager.bean;

import java.util.List;

/** The language codes a mini-app is debugged with. */
public class DebugCodes {
    public List<String> codes;
}
