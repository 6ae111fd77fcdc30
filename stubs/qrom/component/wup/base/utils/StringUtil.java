/* Stand-in for the qrom WUP SDK's StringUtil: bytes as lower-case hex. */
package qrom.component.wup.base.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static String byteToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
