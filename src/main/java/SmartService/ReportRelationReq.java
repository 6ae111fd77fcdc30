/*
 * Reports a relation between identifiers as JCE tags 0 to 6: guid, product id, DSN, global ID,
 * account source type, account app id and account id. Every tag is optional on read, and every
 * string is written only when non-null, so a partly filled request encodes only the fields it
 * holds. eAcctType at tag 4 is the only field always written.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportRelationReq extends JceStruct
{
    /**
     * guid
     */
    public String strGuid;

    /**
     * productId
     */
    public String strProductId;

    /**
     * dsn
     */
    public String strDSN;

    /**
     * 全局qbid
     */
    public String strQBGuid;

    /**
     * 帐号第三方来源类型
     */
    public int eAcctType;

    /**
     * 帐号第三方AppId
     */
    public String strAcctAppId;

    /**
     * 帐号第三方Id
     */
    public String strAcctId;

    public ReportRelationReq()
    {
        this.strGuid = "";
        this.strProductId = "";
        this.strDSN = "";
        this.strQBGuid = "";
        // -1 marks an account type that has not been set. Because tag 4 is optional, decoding a
        // message without it leaves -1 in place; for example, a message carrying only strGuid
        // decodes with eAcctType still -1.
        this.eAcctType = -1;
        this.strAcctAppId = "";
        this.strAcctId = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        strGuid = jceinputstream.readString(0, false);
        strProductId = jceinputstream.readString(1, false);
        strDSN = jceinputstream.readString(2, false);
        strQBGuid = jceinputstream.readString(3, false);
        eAcctType = jceinputstream.read(eAcctType, 4, false);
        strAcctAppId = jceinputstream.readString(5, false);
        strAcctId = jceinputstream.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (strGuid != null) {
            jceoutputstream.write(strGuid, 0);
        }
        if (strProductId != null) {
            jceoutputstream.write(strProductId, 1);
        }
        if (strDSN != null) {
            jceoutputstream.write(strDSN, 2);
        }
        if (strQBGuid != null) {
            jceoutputstream.write(strQBGuid, 3);
        }
        jceoutputstream.write(eAcctType, 4);
        if (strAcctAppId != null) {
            jceoutputstream.write(strAcctAppId, 5);
        }
        if (strAcctId != null) {
            jceoutputstream.write(strAcctId, 6);
        }
    }

    static int cache_eAcctType;

    public ReportRelationReq(String strGuid, String strProductId, String strDSN, String strQBGuid, int eAcctType, String strAcctAppId, String strAcctId)
    {
        this.strGuid = strGuid;
        this.strProductId = strProductId;
        this.strDSN = strDSN;
        this.strQBGuid = strQBGuid;
        this.eAcctType = eAcctType;
        this.strAcctAppId = strAcctAppId;
        this.strAcctId = strAcctId;
    }
}
