package com.dorbevo.sdk.api.network.base.core;

/**
 * Helpers for pretty-printing JSON in debug logs.
 */
public class JsonUtil {
    /**
     * Append the indentation format to the builder parameter
     *
     * @param sb     Need to append the format string builder
     * @param indent Hierarchical formatting
     */
    public static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * Json formatted
     *
     * @param jsonStr Formatted Json string is used regardless of whether it is a Json string
     */
    public static String format(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        char last = 0;
        char current = 0;
        int indent = 0;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // If there are more closers than openers, indent goes negative, and
                    // appendIndent then adds nothing.
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }
}
