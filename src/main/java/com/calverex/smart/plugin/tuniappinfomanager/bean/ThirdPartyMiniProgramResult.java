package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): the answer to opening a third party's mini program. */
public class ThirdPartyMiniProgramResult {
}
