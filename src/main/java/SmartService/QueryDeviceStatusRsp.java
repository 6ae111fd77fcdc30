/*
 * Carries the result of a device status query: a code, an error message, the network-join status,
 * and a top-up amount with its unit, as JCE tags 0 to 4. Tags 0 to 2 are required on read, while
 * tags 3 and 4 are optional on read yet always written.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryDeviceStatusRsp extends JceStruct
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
     * 设备入网状态，0:未入网，1:已入网
     */
    public int iStatus;

    /**
     * 充值额度
     */
    public int iAmt;

    /**
     * 充值额度单位，0:天，1:月，2:年，3:小时
     */
    public int eAmtUnit;

    public QueryDeviceStatusRsp()
    {
        this.iCode = 0;
        this.sErrMsg = "";
        this.iStatus = 0;
        this.iAmt = 0;
        this.eAmtUnit = 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        iCode = jceinputstream.read(iCode, 0, true);
        sErrMsg = jceinputstream.readString(1, true);
        iStatus = jceinputstream.read(iStatus, 2, true);
        // For example iAmt = 3 with eAmtUnit = 1 means three months under the unit codes above;
        // when either tag is missing, the current value, 0 on a fresh instance, is kept.
        iAmt = jceinputstream.read(iAmt, 3, false);
        eAmtUnit = jceinputstream.read(eAmtUnit, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iCode, 0);
        jceoutputstream.write(sErrMsg, 1);
        jceoutputstream.write(iStatus, 2);
        jceoutputstream.write(iAmt, 3);
        jceoutputstream.write(eAmtUnit, 4);
    }

    static int cache_eAmtUnit;

    public QueryDeviceStatusRsp(int iCode, String sErrMsg, int iStatus, int iAmt, int eAmtUnit)
    {
        this.iCode = iCode;
        this.sErrMsg = sErrMsg;
        this.iStatus = iStatus;
        this.iAmt = iAmt;
        this.eAmtUnit = eAmtUnit;
    }
}
