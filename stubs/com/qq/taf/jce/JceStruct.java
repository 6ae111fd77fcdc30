/*
 * Stand-in for the JCE (TAF) runtime's JceStruct, which no registry serves. A data class writes its
 * fields to a JceOutputStream by tag and reads them back from a JceInputStream; this base class holds
 * what the generated classes call.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable, Cloneable {
    public static final byte JCE_MAX_STRING_LENGTH = 100;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    /** The struct's own bytes (its fields, without a surrounding head). */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
