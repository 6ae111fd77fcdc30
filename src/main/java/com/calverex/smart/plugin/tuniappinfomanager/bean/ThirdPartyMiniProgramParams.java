package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON in): a third party's mini program to open (the call opens none). */
public class ThirdPartyMiniProgramParams {
}
