/*
 * Holds a four-string session request that is serialized in JCE tagged form. writeTo emits the
 * fields under tags 1 to 4 and readFrom reads the same tags as required, so both sides must agree
 * on that numbering. display and displaySimple render the same fields as text, and equals compares
 * all four.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SessionInfoReq extends JceStruct implements Cloneable {
    /**
     * With empty-string defaults, an instance built with the no-argument constructor writes four
     * empty strings rather than nulls.
     */
    public String sApp = "";
    public String sAppToken = "";
    public String sSessionId = "";
    public String sUserKey = "";

    public SessionInfoReq() {
    }

    public SessionInfoReq(String sApp, String sAppToken, String sSessionId, String sUserKey) {
        this.sApp = sApp;
        this.sAppToken = sAppToken;
        this.sSessionId = sSessionId;
        this.sUserKey = sUserKey;
    }

    public String className() {
        return "TRom.SessionInfoReq";
    }

    /**
     * Shallow copy via Object.clone, which leaves the fields shared; that is harmless because
     * strings are immutable. Returns null if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sApp, "sApp");
        displayer.display(this.sAppToken, "sAppToken");
        displayer.display(this.sSessionId, "sSessionId");
        displayer.display(this.sUserKey, "sUserKey");
    }

    /**
     * The flag is true for every field but the last, marking that more fields follow on the same
     * line.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.sApp, true);
        displayer.displaySimple(this.sAppToken, true);
        displayer.displaySimple(this.sSessionId, true);
        displayer.displaySimple(this.sUserKey, false);
    }

    /**
     * Returns false for null or an object of another class.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SessionInfoReq)) {
            return false;
        }
        SessionInfoReq req = (SessionInfoReq) other;
        // Two requests are equal only when all four strings match according to JceUtil.equals.
        if ((!JceUtil.equals(this.sApp, req.sApp)) || (!JceUtil.equals(this.sAppToken, req.sAppToken))) {
            return false;
        }
        if ((!JceUtil.equals(this.sSessionId, req.sSessionId)) || (!JceUtil.equals(this.sUserKey, req.sUserKey))) {
            return false;
        }


        return true;
    }

    public String fullClassName() {
        return "TRom.SessionInfoReq";
    }

    public String getSApp() {
        return this.sApp;
    }

    public String getSAppToken() {
        return this.sAppToken;
    }

    public String getSSessionId() {
        return this.sSessionId;
    }

    public String getSUserKey() {
        return this.sUserKey;
    }

    /**
     * Prints a stack trace and returns 0 on every call. Equal objects therefore still share a hash
     * code, but every instance lands in the same hash bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Each read passes true, marking the tag as required, so a stream lacking any of tags 1 to 4
     * raises an error instead of keeping the default.
     */
    public void readFrom(JceInputStream in) {
        this.sApp = in.readString(1, true);
        this.sAppToken = in.readString(2, true);
        this.sSessionId = in.readString(3, true);
        this.sUserKey = in.readString(4, true);
    }

    public void setSApp(String sApp) {
        this.sApp = sApp;
    }

    public void setSAppToken(String sAppToken) {
        this.sAppToken = sAppToken;
    }

    public void setSSessionId(String sSessionId) {
        this.sSessionId = sSessionId;
    }

    public void setSUserKey(String sUserKey) {
        this.sUserKey = sUserKey;
    }

    /**
     * The tag numbers here must match readFrom, and the fields are written in ascending tag order.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.sApp, 1);
        out.write(this.sAppToken, 2);
        out.write(this.sSessionId, 3);
        out.write(this.sUserKey, 4);
    }
}
