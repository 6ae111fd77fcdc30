/*
 * Empty class whose @Index annotation names one Glide module class.
 */
package com.bumptech.glide.annotation.compiler;

@Index(modules = "com.mivizo.fastimage.FastImageOkHttpProgressGlideModule")
public class GlideIndexer_GlideModule_com_mivizo_fastimage_FastImageOkHttpProgressGlideModule {}
