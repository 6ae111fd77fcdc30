package com.calverex.imagepipeline.okhttp3;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * An image request whose fetched bytes are encrypted: it carries the cipher (algorithm, transformation, e.g. "AES",
 * "AES/CBC/PKCS5Padding") and the key the picture's message gave.
 */
public class DecryptImageRequest extends ImageRequest {
    private final String algorithm;
    private final String transformation;
    private final byte[] key;

    public DecryptImageRequest(ImageRequestBuilder builder, String algorithm, String transformation, byte[] key) {
        super(builder);
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.key = key;
    }

    public DecryptImageRequest(ImageRequestBuilder builder, byte[] key) {
        this(builder, "AES", "AES/CBC/PKCS5Padding", key);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getTransformation() {
        return transformation;
    }

    public byte[] getKey() {
        return key;
    }
}
