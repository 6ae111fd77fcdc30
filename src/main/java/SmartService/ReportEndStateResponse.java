/*
 * Holds the reply to an end-state report: a return code and an error message at JCE tags 0 and 1,
 * both optional on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportEndStateResponse extends JceStruct
{
    /**
     * 0成功，1失败
     */
    public int retCode;

    /**
     * 错误信息
     */
    public String errMsg;

    public ReportEndStateResponse()
    {
        this.retCode = 0;
        this.errMsg = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Because the tag is optional, a missing retCode keeps the current value, so a fresh
        // instance reads as 0.
        retCode = jceinputstream.read(retCode, 0, false);
        errMsg = jceinputstream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(retCode, 0);
        // errMsg is the only field skipped on write when null; retCode is always written.
        if (errMsg != null) {
            jceoutputstream.write(errMsg, 1);
        }
    }

    public ReportEndStateResponse(int retCode, String errMsg)
    {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }
}
