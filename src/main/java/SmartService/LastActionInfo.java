/*
 * Carries the outcome of the previous command as a JCE struct: an error code, an optional action
 * string, an optional list of other operations and a feedback string. readFrom and writeTo use
 * tags 0 to 3 in the same ascending order. Tags 0 and 3 are required on read and always written,
 * while tags 1 and 2 are optional on read and skipped on write when null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LastActionInfo extends JceStruct
{
    /**
     * 上一个指令结果的错误码
     */
    public int lastResult;

    /**
     * 语义操作（最小操作单元） eg 打开电视，用上一次的字段there
     */
    public String lastAction;

    /**
     * 上一次其他操作，eg 查询当前温度，关卧室电视
     */
    public ArrayList<String> otherInfos;

    /**
     * 上一个指令执行后的一个反馈字段，可能会在当前响应文本中添加
     */
    public String lastResultStr;

    public LastActionInfo()
    {
        this.lastResult = 0;
        this.lastAction = "";
        // A null list here means writeTo leaves tag 2 out until a list is assigned.
        this.otherInfos = null;
        this.lastResultStr = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        lastResult = jceinputstream.read(lastResult, 0, true);
        lastAction = jceinputstream.readString(1, false);
        // cache_otherInfos is passed only as a type template; its single empty-string element
        // tells the stream to decode a list of strings.
        otherInfos = (ArrayList<String>)jceinputstream.read(cache_otherInfos, 2, false);
        lastResultStr = jceinputstream.readString(3, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(lastResult, 0);
        // Only the optional tags get a null check; lastResultStr at tag 3 is written with no
        // guard.
        if (lastAction != null) {
        jceoutputstream.write(lastAction, 1);
        }
        if (otherInfos != null) {
            jceoutputstream.write(otherInfos, 2);
        }
        jceoutputstream.write(lastResultStr, 3);
    }
    
    static ArrayList<String> cache_otherInfos;
    static
    {
        cache_otherInfos = new ArrayList<>();
        cache_otherInfos.add("");
    }
    
    public LastActionInfo(int lastResult, String lastAction, ArrayList<String> otherInfos, String lastResultStr)
    {
        this.lastResult = lastResult;
        this.lastAction = lastAction;
        this.otherInfos = otherInfos;
        this.lastResultStr = lastResultStr;
    }
}
