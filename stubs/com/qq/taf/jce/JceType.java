/*
 * Stand-in for the JCE runtime: the field kinds of the wire format. Every field is a head (kind in
 * the low four bits, tag in the high four bits, or 15 there and the tag in the next byte) followed
 * by its value, big-endian.
 */
package com.qq.taf.jce;

final class JceType {
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5,
            STRING1 = 6, STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11,
            ZERO = 12, SIMPLE_LIST = 13;

    private JceType() {
    }
}
