/*
 * Holds one crop request: an optional image path, a rectangle given by its top-left and
 * bottom-right corners, a rotation angle and a format code.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CropImageItemBean {
    //裁剪图片路径
    @Nullable
    public String filePath;

    //左上角坐标
    @NonNull
    public Integer topLeftX;

    //左上角坐标
    @NonNull
    public Integer topLeftY;

    //右下角坐标
    @NonNull
    public Integer bottomRightX;

    //右下角坐标
    @NonNull
    public Integer bottomRightY;

    //旋转角度
    @NonNull
    public Integer rotate;

    // 裁剪图片属性
    @NonNull
    public Integer format;
}
