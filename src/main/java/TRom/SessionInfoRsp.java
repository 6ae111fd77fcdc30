/*
 * Carries the single key string of a session response in JCE tagged form under tag 1. Unlike the
 * request, the tag is optional on both sides: readFrom does not require it, and writeTo omits it
 * when the field is null.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SessionInfoRsp extends JceStruct implements Cloneable {
    public String sActiveKey = "";

    public SessionInfoRsp() {
    }

    public SessionInfoRsp(String sActiveKey) {
        this.sActiveKey = sActiveKey;
    }

    public String className() {
        return "TRom.SessionInfoRsp";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sActiveKey, "sActiveKey");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.sActiveKey, false);
    }

    /**
     * Returns false for null or an object of another class.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SessionInfoRsp)) {
            return false;
        }
        // Only the one field decides equality.
        return JceUtil.equals(this.sActiveKey, ((SessionInfoRsp) other).sActiveKey);
    }

    public String fullClassName() {
        return "TRom.SessionInfoRsp";
    }

    public String getSActiveKey() {
        return this.sActiveKey;
    }

    /**
     * Prints a stack trace and returns 0 on every call, giving all instances one hash code.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // This read passes false, so a stream without tag 1 is not treated as an error here.
        this.sActiveKey = in.readString(1, false);
    }

    public void setSActiveKey(String sActiveKey) {
        this.sActiveKey = sActiveKey;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Skips writing when the field is null, so a null key produces no tag 1 and the reader
        // sees an absent optional field.
        String str = this.sActiveKey;
        if (str != null) {
            out.write(str, 1);
        }
    }
}
