/*
 * Response struct with a return code, an error message and a list of AI speech items, all at
 * optional tags 0 to 2. writeTo always writes the code but skips a null message or list. readFrom
 * passes the current retCode as the value kept when tag 0 is missing.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetBotAISpeechOptionResp extends JceStruct {

    public int retCode = 0;
    public String errMsg = "";
    public ArrayList<AISpeechItem> aiSpeechLists = null;

    public GetBotAISpeechOptionResp() {
    }

    /**
     * Single-element list whose sole AISpeechItem tells the decoder what element type the list at
     * tag 2 holds.
     */
    static ArrayList<AISpeechItem> cacheAiSpeechLists;

    static {
        cacheAiSpeechLists = new ArrayList<>();
        AISpeechItem tmpAISpeechItem = new AISpeechItem();
        cacheAiSpeechLists.add(tmpAISpeechItem);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        retCode = _is.read(retCode, 0, false);
        errMsg = _is.readString(1, false);
        aiSpeechLists = (ArrayList<AISpeechItem>) _is.read(cacheAiSpeechLists, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        if (null != errMsg) {
            _os.write(errMsg, 1);
        }
        if (null != aiSpeechLists) {
            _os.write(aiSpeechLists, 2);
        }
    }

    public GetBotAISpeechOptionResp(int retCode, String errMsg, ArrayList<AISpeechItem> aiSpeechLists) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.aiSpeechLists = aiSpeechLists;
    }

}
