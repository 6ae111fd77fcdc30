package com.calverex.smart.camera.uiview.bean;

/** A third-party control app a camera can be driven from (the settings list's third-party entries). */
public class ThirdControlBean {
}
