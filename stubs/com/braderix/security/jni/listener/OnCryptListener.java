package com.braderix.security.jni.listener;

/**
 * Stand-in for the security native library's callback (the .so cannot load on the JVM): the
 * stages of one file operation of {@link com.braderix.security.jni.YRNative}.
 */
public interface OnCryptListener {
    void onStart(String srcPath);

    void onError(int code, String srcPath);

    void onSuccess(String srcPath, String desPath);

    void onData(String srcPath, byte[] data);
}
