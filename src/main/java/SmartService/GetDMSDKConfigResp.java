/*
 * Response struct with a return code, an error message and a config string at optional tags 0 to
 * 2. The config is carried as one opaque string. writeTo always emits the code but leaves out the
 * message or the config when either is null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取dm sdk配置 返回值
 */

public final class GetDMSDKConfigResp extends JceStruct {

    public int retCode = 0;
    public String errMsg = "";
    public String dmsdkConfig = "";

    public GetDMSDKConfigResp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        retCode = _is.read(retCode, 0, false);
        errMsg = _is.readString(1, false);
        dmsdkConfig = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        if (null != errMsg) {
            _os.write(errMsg, 1);
        }
        if (null != dmsdkConfig) {
            _os.write(dmsdkConfig, 2);
        }
    }

    public GetDMSDKConfigResp(int retCode, String errMsg, String dmsdkConfig) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.dmsdkConfig = dmsdkConfig;
    }

}
