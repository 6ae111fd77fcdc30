package com.calverex.smart.speech.skill.auth.manager.bean;

/** A third-party voice platform's entry as the cloud gives it (read as a whole). */
public class ThirdPartyInfoBean {
}
