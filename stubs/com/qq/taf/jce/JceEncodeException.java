/* Stand-in for the JCE runtime: thrown when a value cannot be written. */
package com.qq.taf.jce;

public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
