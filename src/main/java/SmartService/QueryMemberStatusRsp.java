/*
 * Holds a member status reply at JCE tags 0 to 4: result code, error message, VIP flag, and the
 * VIP start and expiry times as strings. Every tag is required on read and written
 * unconditionally, in ascending order.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryMemberStatusRsp extends JceStruct
{
    /**
     * 查询结果
     */
    public int iCode;

    /**
     * 错误信息
     */
    public String sErrMsg;

    /**
     * 0:非VIP，1:VIP
     */
    public int iVIP;

    /**
     * vip开始时间
     */
    public String sStartTime;

    /**
     * vip截止时间
     */
    public String sExpireTime;

    public QueryMemberStatusRsp()
    {
        this.iCode = 0;
        this.sErrMsg = "";
        this.iVIP = 0;
        // The start and expiry times are plain strings, with no date parsing or validation here,
        // and they default to empty.
        this.sStartTime = "";
        this.sExpireTime = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        iCode = jceinputstream.read(iCode, 0, true);
        sErrMsg = jceinputstream.readString(1, true);
        iVIP = jceinputstream.read(iVIP, 2, true);
        sStartTime = jceinputstream.readString(3, true);
        sExpireTime = jceinputstream.readString(4, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iCode, 0);
        jceoutputstream.write(sErrMsg, 1);
        jceoutputstream.write(iVIP, 2);
        jceoutputstream.write(sStartTime, 3);
        jceoutputstream.write(sExpireTime, 4);
    }

    public QueryMemberStatusRsp(int iCode, String sErrMsg, int iVIP, String sStartTime, String sExpireTime)
    {
        this.iCode = iCode;
        this.sErrMsg = sErrMsg;
        this.iVIP = iVIP;
        this.sStartTime = sStartTime;
        this.sExpireTime = sExpireTime;
    }
}
