package com.calverex.smart.camera.uiview.bean;

/** A third-party platform entry the cloud offers a camera's settings. */
public class ThirdIntegrationBean {
}
