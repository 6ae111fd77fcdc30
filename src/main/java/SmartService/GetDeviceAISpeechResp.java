/*
 * Response struct with a return code, an error message and a single AISpeechItem at optional tags
 * 0 to 2; writeTo always writes the code but omits a null message or item.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDeviceAISpeechResp extends JceStruct {

    public int retCode = 0;
    public String errMsg = "";
    public AISpeechItem aiSpeechItem = null;

    public GetDeviceAISpeechResp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        retCode = _is.read(retCode, 0, false);
        errMsg = _is.readString(1, false);
        aiSpeechItem = (AISpeechItem) _is.read(cacheAiSpeechItem, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        if (null != errMsg) {
            _os.write(errMsg, 1);
        }
        if (null != aiSpeechItem) {
            _os.write(aiSpeechItem, 2);
        }
    }

    public GetDeviceAISpeechResp(int retCode, String errMsg, AISpeechItem aiSpeechItem) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.aiSpeechItem = aiSpeechItem;
    }

    /**
     * Type template for decoding tag 2, shared by every instance and created once in the static
     * block below.
     */
    static AISpeechItem cacheAiSpeechItem;

    static {
        cacheAiSpeechItem = new AISpeechItem();
    }

}
