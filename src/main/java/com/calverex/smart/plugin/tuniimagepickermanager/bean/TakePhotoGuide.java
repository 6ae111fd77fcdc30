package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** takePhoto's guide for the camera page, handed on to it as JSON; the plugin reads none of it. */
public class TakePhotoGuide {
}
