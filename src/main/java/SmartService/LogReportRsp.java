/*
 * Decodes and encodes a report result code and its description as JCE tags 0 and 1, both required
 * on read and always written.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LogReportRsp extends JceStruct
{
    /**
     * 上报结果
     */
    public int result;

    /**
     * 上报结果描述
     */
    public String description;

    public LogReportRsp()
    {
        result = 0;
        description = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The current value of result is passed as the read default, but because the tag is
        // required a missing tag fails the read instead of falling back.
        result = jceinputstream.read(result, 0, true);
        description = jceinputstream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        jceoutputstream.write(description, 1);
    }

    static int cache_result;

    public LogReportRsp(int result, String description)
    {
        this.result = result;
        this.description = description;
    }
}
