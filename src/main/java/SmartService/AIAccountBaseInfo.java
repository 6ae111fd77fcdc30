/*
 * Serializes one account record in Jce's tagged format. writeTo emits tags 0 to 4 in order and
 * readFrom fills the fields back from the same tags, so the tag numbers and types in the two must
 * stay matched. display prints the fields in that same order, and equals and hashCode both cover
 * all five fields.
 */
package SmartService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The account a request is made for: account type, id, access token, app id and token type
 * (tags 0 to 4, all optional).
 */
public final class AIAccountBaseInfo extends JceStruct {
    public int eAcctType = 0;
    public String strAcctId = "";
    public String strAccessToken = "";
    public String strAppId = "";
    public int iTokenType = 0;

    public AIAccountBaseInfo() {
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(eAcctType, 0);
        // A null string writes no tag at all, while both ints are written every time, even when
        // they are 0.
        if (strAcctId != null) _os.write(strAcctId, 1);
        if (strAccessToken != null) _os.write(strAccessToken, 2);
        if (strAppId != null) _os.write(strAppId, 3);
        _os.write(iTokenType, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Every read passes false, so a missing tag is not an error; the int reads hand in the
        // field's current value as the fallback.
        eAcctType = _is.read(eAcctType, 0, false);
        strAcctId = _is.readString(1, false);
        strAccessToken = _is.readString(2, false);
        strAppId = _is.readString(3, false);
        iTokenType = _is.read(iTokenType, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eAcctType, "eAcctType");
        _ds.display(strAcctId, "strAcctId");
        _ds.display(strAccessToken, "strAccessToken");
        _ds.display(strAppId, "strAppId");
        _ds.display(iTokenType, "iTokenType");
    }

    public boolean equals(Object o) {
        if (!(o instanceof AIAccountBaseInfo)) return false;
        AIAccountBaseInfo t = (AIAccountBaseInfo) o;
        return JceUtil.equals(eAcctType, t.eAcctType) && JceUtil.equals(strAcctId, t.strAcctId)
                && JceUtil.equals(strAccessToken, t.strAccessToken) && JceUtil.equals(strAppId, t.strAppId)
                && JceUtil.equals(iTokenType, t.iTokenType);
    }

    /**
     * Hashes the same five fields that equals compares, and Objects.hash accepts null strings
     * among them.
     */
    public int hashCode() {
        return java.util.Objects.hash(eAcctType, strAcctId, strAccessToken, strAppId, iTokenType);
    }
}
