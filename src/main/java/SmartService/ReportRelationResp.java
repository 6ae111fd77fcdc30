/*
 * Holds the relation report reply: a return code and an error message as JCE tags 0 and 1, both
 * required on read and written with no null check.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportRelationResp extends JceStruct
{
    /**
     * 返回码
     */
    public int retCode;

    /**
     * 错误信息
     */
    public String errMsg;

    public ReportRelationResp()
    {
        this.retCode = 0;
        // An empty default message gives the unguarded write of tag 1 a string on a fresh
        // instance.
        this.errMsg = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        retCode = jceinputstream.read(retCode, 0, true);
        errMsg = jceinputstream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(retCode, 0);
        jceoutputstream.write(errMsg, 1);
    }

    public ReportRelationResp(int retCode, String errMsg)
    {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }
}
