/* Stand-in for the JCE runtime: thrown when a stream cannot be read as the data class asks. */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
