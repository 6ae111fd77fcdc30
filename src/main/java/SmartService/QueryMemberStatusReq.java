/*
 * Describes a member status query with the same eight fields and tag layout as
 * QueryDeviceStatusReq: member type, account source type, account app id, open id and token, the
 * ID, app key and device id at tags 0 to 7. All tags are required when decoding, so a missing tag
 * fails the read. All are written with no null guard, so every string field should hold a value
 * before encoding.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryMemberStatusReq extends JceStruct
{
    /**
     * Member类型
     */
    public int eMemberType;

    /**
     * 帐号第三方来源类型
     */
    public int eAcctType;

    /**
     * 帐号第三方AppId
     */
    public String sAcctAppId;

    /**
     * 帐号第三方openid
     */
    public String sAcctOpenId;

    /**
     * 帐号第三方token
     */
    public String sAcctToken;

    /**
     * QBID
     */
    public String sQBId;

    /**
     * 终端AppKey
     */
    public String sAppKey;

    /**
     * 设备Id
     */
    public String sDevId;

    public QueryMemberStatusReq()
    {
        this.eMemberType = 0;
        this.eAcctType = 0;
        // Empty strings, not null, give a default-constructed request a value for every string
        // tag.
        this.sAcctAppId = "";
        this.sAcctOpenId = "";
        this.sAcctToken = "";
        this.sQBId = "";
        this.sAppKey = "";
        this.sDevId = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The int fields pass their current values as the read default, but with the required flag
        // a missing tag fails instead of falling back.
        eMemberType = jceinputstream.read(eMemberType, 0, true);
        eAcctType = jceinputstream.read(eAcctType, 1, true);
        sAcctAppId = jceinputstream.readString(2, true);
        sAcctOpenId = jceinputstream.readString(3, true);
        sAcctToken = jceinputstream.readString(4, true);
        sQBId = jceinputstream.readString(5, true);
        sAppKey = jceinputstream.readString(6, true);
        sDevId = jceinputstream.readString(7, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(eMemberType, 0);
        jceoutputstream.write(eAcctType, 1);
        jceoutputstream.write(sAcctAppId, 2);
        jceoutputstream.write(sAcctOpenId, 3);
        jceoutputstream.write(sAcctToken, 4);
        jceoutputstream.write(sQBId, 5);
        jceoutputstream.write(sAppKey, 6);
        jceoutputstream.write(sDevId, 7);
    }

    static int cache_eMemberType;

    static int cache_eAcctType;

    /**
     * References are stored exactly as passed; nothing here checks for null.
     */
    public QueryMemberStatusReq(int eMemberType, int eAcctType, String sAcctAppId, String sAcctOpenId, String sAcctToken, String sQBId, String sAppKey, String sDevId)
    {
        this.eMemberType = eMemberType;
        this.eAcctType = eAcctType;
        this.sAcctAppId = sAcctAppId;
        this.sAcctOpenId = sAcctOpenId;
        this.sAcctToken = sAcctToken;
        this.sQBId = sQBId;
        this.sAppKey = sAppKey;
        this.sDevId = sDevId;
    }
}
