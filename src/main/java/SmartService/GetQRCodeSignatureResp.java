/*
 * Response struct for a signature request: the return code and error message are required tags 0
 * and 1, while the signature at tag 2 is optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetQRCodeSignatureResp extends JceStruct {

    public int retCode = 0;
    public String errMsg = "";
    public String strSignature = "";

    public GetQRCodeSignatureResp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // These required reads make decoding fail when tag 0 or 1 is missing, unlike the responses
        // above, where both are optional.
        retCode = _is.read(retCode, 0, true);
        errMsg = _is.readString(1, true);
        strSignature = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        // errMsg is written without a null check to match its required read, so it must be set
        // before encoding.
        _os.write(errMsg, 1);
        if (null != strSignature) {
            _os.write(strSignature, 2);
        }
    }

    public GetQRCodeSignatureResp(int retCode, String errMsg, String strSignature) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.strSignature = strSignature;
    }

}
