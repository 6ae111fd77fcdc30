/*
 * Static factory for upload types: it hands out new image and video uploaders and a file-URL
 * repository, and its private constructor keeps it from being instantiated.
 */
package com.calverex.smart.file.uploader;

import com.calverex.smart.file.uploader.impl.FileUrlRespository;
import com.calverex.smart.file.uploader.impl.ImageUploader;
import com.calverex.smart.file.uploader.impl.VideoUploader;
import com.calverex.smart.file.uploader.interf.IFileUploader;
import com.calverex.smart.file.uploader.interf.IFileUrl;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploaderFactory {

  private UploaderFactory() {
  }

  /**
   * Each call returns a new FileUrlRespository instance.
   */
  @NotNull
  static public final IFileUrl getFileUrl() {
    return new FileUrlRespository();
  }

  /**
   * This two-argument form leaves the width ratio and compression to ImageUploader's own
   * constructor.
   */
  @NotNull
  static public final IFileUploader newImageUploader(
        @Nullable String businessType,
        @Nullable File file) {
    return new ImageUploader(businessType,file);
  }

  /**
   * A null maxWidthRatio keeps the image's own width (ratio 1, the uploader's default); compress
   * is a primitive and cannot be null.
   */
  @NotNull
  static public final IFileUploader newImageUploader(

    @Nullable String businessType,
    @Nullable File file,
    @Nullable Float maxWidthRatio,
    @Nullable int compress) {
    return new ImageUploader(businessType,file,maxWidthRatio == null ? 1f : maxWidthRatio.floatValue(),compress);
  }
  /**
   * Unlike the image forms, both arguments here are marked NotNull.
   */
  @NotNull
  static public final IFileUploader newVideoUploader(
        @NotNull String businessType,
        @NotNull File file) {
    return new VideoUploader(businessType,file);
  }
}
