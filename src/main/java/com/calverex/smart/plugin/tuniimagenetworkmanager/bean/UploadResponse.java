package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/** The uploaded file as the cloud answered it (JSON text). */
public class UploadResponse {
    public String result;
}
